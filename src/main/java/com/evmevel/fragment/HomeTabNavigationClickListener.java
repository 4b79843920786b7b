/*
 * Home screen click handler that logs the tap and moves the main activity to a tab chosen by the
 * clicked view's id.
 */
package com.evmevel.fragment;

import android.view.View;

import com.evmevel.R;
import com.evmevel.activity.MainActivity;
import com.evmevel.analytics.Analytics;

class HomeTabNavigationClickListener implements View.OnClickListener {

	HomeTabNavigationClickListener(HomeTabFragment fragment,
			MainActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// ButtonAsk goes to tab 1 and ButtonVote to tab 2; any other id does nothing.
		switch (v.getId()) {
		case R.id.ButtonAsk:
			Analytics.logHomeAskClick();
			this.activity.selectTab(1);
			break;
		case R.id.ButtonVote:
			Analytics.logHomeVoteClick();
			this.activity.selectTab(2);
			break;
		}
	}

	final MainActivity activity;
	final HomeTabFragment fragment;
}
