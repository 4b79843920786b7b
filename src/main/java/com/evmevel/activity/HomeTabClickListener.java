/*
 * On click, logs an education-click event and then opens the About screen from the home tab.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.analytics.Analytics;

class HomeTabClickListener implements View.OnClickListener {
    final HomeTab tab;

    HomeTabClickListener(HomeTab tab) {
        this.tab = tab;
    }

    public void onClick(View v) {
        Analytics.logEducationClick();
        ActivityLauncher.startAboutEvmevel(tab);
    }
}
