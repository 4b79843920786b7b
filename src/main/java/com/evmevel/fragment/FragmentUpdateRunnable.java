/*
 * Runnable that finishes a question submission by hiding the progress dialog. On success it logs
 * analytics, shows the matching confirmation and resets the form; on failure it shows an error
 * alert.
 */
package com.evmevel.fragment;

import com.evmevel.activity.MainActivity;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.ServiceObjectResult;

class FragmentUpdateRunnable implements Runnable {

	FragmentUpdateRunnable(SubmitQuestionTask owner, MainActivity activity, ServiceObjectResult result) {
		this.owner = owner;
		this.activity = activity;
		this.service = result;
	}

	@Override
	public void run() {
		this.activity.hideProgressDialog();
		if (this.service.isSuccess()) {
			// The log records whether userId is set, whether any friends were selected, gender,
			// share, the selected contact count and the image type.
			Analytics.logQuestionAsked(owner.askFragment.userId != null,
					!owner.askFragment.friendsAdapter.getSelected().isEmpty(),
					owner.askFragment.gender,
					owner.askFragment.share,
					owner.askFragment.contactsAdapter.getSelected().size(),
					owner.askFragment.imageType);

			// A question to the public or to friends shows the success screen; a direct one a message.
			if (owner.askFragment.userId == null) {
				this.owner.askFragment.showSuccess();
			} else {
				this.owner.askFragment.showSentMessage();
			}
			this.owner.askFragment.resetForm();
		} else {
			// The message carries the service status; for example, a status of 500 ends the text
			// with "ResponseCode: 500".
			owner.askFragment.errorMessage = "Error submitting question. ResponseCode: " + service.getStatus();
			owner.askFragment.showAlert(owner.askFragment.getErrorMessage());
		}
		
		// This runs on both paths, so the button becomes clickable again after either outcome.
		this.owner.askFragment.opinionButton.setClickable(true);
	}

	final MainActivity activity;
	final SubmitQuestionTask owner;
	final ServiceObjectResult service;
}
