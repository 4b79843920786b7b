package com.evmevel.activity;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

/**
 * Starts a new message.
 */
class ActionBarMenuListener implements NavBarItem {
    final MessagesActivity activity;

    ActionBarMenuListener(MessagesActivity activity) {
        this.activity = activity;
    }

    public View createView() {
        Button button = new Button(activity);
        button.setBackgroundResource(R.drawable.button_plus_sel);
        button.setText(R.string.message);
        return button;
    }

    public void onItemClick(View view) {
        activity.openCompose();
    }
}
