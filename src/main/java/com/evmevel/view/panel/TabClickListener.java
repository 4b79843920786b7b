/*
 * Forwards each tab button click to the owning widget's onTabClicked.
 */
package com.evmevel.view.panel;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final SlidingTabWidget owner;

	TabClickListener(SlidingTabWidget panelParent) {
		owner = panelParent;
	}

	@Override
	public void onClick(View v) {
		owner.onTabClicked(v);
	}

}
