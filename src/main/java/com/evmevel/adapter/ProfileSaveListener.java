/*
 * Click handler for one country in a CountryAdapter list: it makes that country the only
 * selection, stores its name and id in static fields shared by every CountryAdapter, and updates
 * the name view and logs a change only when the shown name differs. It then closes the selection
 * layout, which needs the session context to be an EditUserProfile.
 */
package com.evmevel.adapter;

import android.view.View;

import com.evmevel.activity.EditUserProfile;
import com.evmevel.analytics.Analytics;
import com.evmevel.model.Country;

class ProfileSaveListener implements View.OnClickListener {

    final CountryAdapter owner;
    final Country profile;

    ProfileSaveListener(CountryAdapter owner, Country profile) {
        this.owner = owner;
        this.profile = profile;
    }

    public void onClick(View view) {
        owner.clearSelected();
        owner.addSelected(profile.getId().toString());

        CountryAdapter.selectedCountry = profile.getName();
        CountryAdapter.defaultCountry = profile.getId();
        owner.selectedName = profile.getName();

        if (!owner.nameView.getText().toString().equals(owner.selectedName)) {
            owner.otherView.setText("");
            owner.nameView.setText(owner.selectedName);
            Analytics.logChangeCountry();
        }

        EditUserProfile editor = (EditUserProfile) owner.session.getContext();
        editor.closeSelectionLayout(owner.container, true);
    }
}
