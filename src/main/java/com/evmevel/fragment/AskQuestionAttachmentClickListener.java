/*
 * Click handler that deselects the currently selected tab of the fragment's tabWidget.
 */
package com.evmevel.fragment;

import android.view.View;

class AskQuestionAttachmentClickListener implements View.OnClickListener {

	AskQuestionAttachmentClickListener(AskQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final View selected = this.fragment.tabWidget.getSelectedView();
		// Nothing is selected, so a click does nothing.
		if (selected != null) {
			this.fragment.tabWidget.deselectTab(selected);
		}
	}

	final AskQuestionFragment fragment;
}
