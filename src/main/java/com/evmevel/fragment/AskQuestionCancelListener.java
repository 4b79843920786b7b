/*
 * Dialog button handler that makes the fragment's opinion button clickable again, whichever button
 * of the dialog was pressed.
 */
package com.evmevel.fragment;

import android.content.DialogInterface;

class AskQuestionCancelListener implements DialogInterface.OnClickListener {
	private final AskQuestionFragment fragment;

	AskQuestionCancelListener(AskQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.opinionButton.setClickable(true);
	}
}
