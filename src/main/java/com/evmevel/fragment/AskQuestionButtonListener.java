/*
 * Forwards each click on its view to the question fragment, which then updates its contacts
 * toggle.
 */
package com.evmevel.fragment;

import android.view.View;

class AskQuestionButtonListener implements View.OnClickListener {

	final AskQuestionFragment fragment;

	AskQuestionButtonListener(AskQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.updateContactsToggle();
	}
}
