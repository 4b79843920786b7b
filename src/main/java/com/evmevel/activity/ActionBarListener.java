package com.evmevel.activity;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

/**
 * Turns to the next education page.
 */
class ActionBarListener implements NavBarItem {
    final AppEducationActivity activity;

    ActionBarListener(AppEducationActivity activity) {
        this.activity = activity;
    }

    public View createView() {
        Button button = new Button(activity);
        button.setBackgroundResource(R.drawable.nav_next_sel);
        button.setText(R.string.next);
        return button;
    }

    public void onItemClick(View view) {
        activity.showNextPage();
    }
}
