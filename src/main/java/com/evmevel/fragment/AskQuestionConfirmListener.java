package com.evmevel.fragment;

import android.content.DialogInterface;

class AskQuestionConfirmListener implements DialogInterface.OnClickListener {

	final AskQuestionFragment fragment;

	AskQuestionConfirmListener(AskQuestionFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Whichever dialog button is pressed, the error dialog shows the fragment's error message.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.showErrorDialog(fragment.errorMessage);
	}
}
