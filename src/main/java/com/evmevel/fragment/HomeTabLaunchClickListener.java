/*
 * Click handler that logs an education click, then starts the about screen from the fragment's
 * activity.
 */
package com.evmevel.fragment;

import android.content.Context;
import android.view.View;

import com.evmevel.activity.ActivityLauncher;
import com.evmevel.analytics.Analytics;

class HomeTabLaunchClickListener implements View.OnClickListener {

	HomeTabLaunchClickListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Analytics.logEducationClick();
		// getActivity is read at click time, and the cast passes it as a Context.
		ActivityLauncher.startAboutEvmevel((Context)this.fragment.getActivity());
	}

	final HomeTabFragment fragment;
}
