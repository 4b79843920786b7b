/*
 * Reads the selected view from the fragment's tabWidget at click time and deselects it.
 */
package com.evmevel.fragment;

import android.view.View;

/**
 * Closes the attachment drawer by deselecting the current tab.
 */
class AskTabAttachmentClickListener implements View.OnClickListener {

	AskTabAttachmentClickListener(AskTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final View selected = this.fragment.tabWidget.getSelectedView();
		// A null selection means no tab is open, so the click does nothing.
		if (selected != null) {
			this.fragment.tabWidget.deselectTab(selected);
		}
	}

	final AskTabFragment fragment;
}
