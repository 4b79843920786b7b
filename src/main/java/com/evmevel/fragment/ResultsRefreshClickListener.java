/*
 * On click, switches the results fragment to its helped tab and then logs the click to analytics.
 */
package com.evmevel.fragment;

import android.view.View;

import com.evmevel.analytics.Analytics;

class ResultsRefreshClickListener implements View.OnClickListener {

    private final ResultsTabFragment fragment;

    ResultsRefreshClickListener(ResultsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showHelpedTab();
        Analytics.logYouHelpedClicks();
    }
}
