/*
 * Handles the Facebook link result for the profile editor. Code 1 marks the account as linked and
 * logs analytics, and any other code logs the profile out through FacebookManager.
 */
package com.evmevel.activity;

import android.os.Handler;
import android.os.Message;

import com.evmevel.R;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.FacebookManager;

class ProfileLinkHandler extends Handler {

	final EditUserProfile profile;
	final FacebookManager serviceCallback;

	ProfileLinkHandler(EditUserProfile activity, FacebookManager callback) {
		super();
		profile = activity;
		serviceCallback = callback;
	}

	@Override
	public void handleMessage(Message msg) {

		if (1 == msg.what) {
			profile.facebookLinkedText.setText(R.string.linked);
			Analytics.logLinkFacebook();
		} else {
			serviceCallback.logout(profile);
		}
	}
}
