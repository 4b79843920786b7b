/*
 * Puts a save button into the bio editor's navigation bar. A tap on it hands over to the editor's
 * saveBio.
 */
package com.evmevel.activity.profile;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

/**
 * Saves the bio being edited.
 */
class BioSaveAction implements NavBarItem {
    final EditBioActivity activity;

    BioSaveAction(EditBioActivity activity) {
        this.activity = activity;
    }

    public View createView() {
        Button button = new Button(activity);
        button.setBackgroundResource(R.drawable.nav_save_button);
        button.setText(R.string.save);
        return button;
    }

    /**
     * Any click saves, and the clicked view is not read.
     */
    public void onItemClick(View view) {
        activity.saveBio();
    }
}
