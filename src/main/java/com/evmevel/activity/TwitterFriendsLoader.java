/*
 * Contact list adapter for the Twitter friend finder. It adds the invite-Twitter-user analytics
 * event to the base view tracking, after the base work has run.
 */
package com.evmevel.activity;

import com.evmevel.activity.friends.FindTwitterFriendsActivity;
import com.evmevel.adapter.ContactListAdapter;
import com.evmevel.analytics.Analytics;

class TwitterFriendsLoader extends ContactListAdapter {

	final FindTwitterFriendsActivity activity;

	TwitterFriendsLoader (FindTwitterFriendsActivity activity, com.evmevel.service.CallbackReceiver cb, int pleaseWaitId) {
		super(cb, pleaseWaitId); 
		this.activity = activity;
	}

	@Override
	protected void trackView() {
		super.trackView();
		Analytics.logInviteTwitterUser();
    }

}
