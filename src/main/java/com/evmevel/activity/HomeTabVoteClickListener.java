/*
 * Maps the home tab's ask and vote buttons to tab switches with analytics: ask selects tab 1, vote
 * selects tab 2, and clicks from any other view id do nothing.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.R;
import com.evmevel.analytics.Analytics;

class HomeTabVoteClickListener implements View.OnClickListener {
    final HomeTab tab;
    final Evmevel evmevel;

    HomeTabVoteClickListener(HomeTab tab, Evmevel evmevel) {
        this.tab = tab;
        this.evmevel = evmevel;
    }

    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.ButtonAsk:
            Analytics.logHomeAskClick();
            evmevel.setCurrentTab(1);
            break;

        case R.id.ButtonVote:
            Analytics.logHomeVoteClick();
            evmevel.setCurrentTab(2);
            break;
        }
    }
}
