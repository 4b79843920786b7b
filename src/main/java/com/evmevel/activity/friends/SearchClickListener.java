/*
 * Forwards every click on its view to the activity's startSearch, which decides whether a search
 * actually runs.
 */
package com.evmevel.activity.friends;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SearchOAUsersActivity activity;

    SearchClickListener(final SearchOAUsersActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        activity.startSearch();
    }
}
