package com.evmevel.activity;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

/**
 * Saves the edited profile.
 */
class ActionBarDoneListener implements NavBarItem {
    final EditUserProfile profile;

    ActionBarDoneListener(EditUserProfile profile) {
        this.profile = profile;
    }

    public View createView() {
        Button button = profile.saveButton = new Button(profile);
        button.setBackgroundResource(R.drawable.nav_done_sel);
        button.setText(R.string.done);
        return button;
    }

    public void onItemClick(View view) {
        profile.onSaveClicked();
    }
}
