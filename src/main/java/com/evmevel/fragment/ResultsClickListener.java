/*
 * On click, switches the results fragment to its asked tab and then logs the click to analytics.
 */
package com.evmevel.fragment;

import android.view.View;

import com.evmevel.analytics.Analytics;

class ResultsClickListener implements View.OnClickListener {

    private final ResultsTabFragment fragment;

    ResultsClickListener(ResultsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showAskedTab();
        Analytics.logYouAskedClicks();
    }
}
