/*
 * Click listener that starts the Twitter login of its activity on each click of the view.
 */
package com.evmevel.activity;

import android.view.View;

class TwitterXAuthClickListener implements View.OnClickListener {
    final TwitterXAuthActivity activity;

    TwitterXAuthClickListener(TwitterXAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.login();
    }
}
