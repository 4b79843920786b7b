/*
 * Fetch task started by InviteListAdapter.invite for one friend; when it finishes it passes the
 * ServiceResult and that friend back to the adapter's onInviteResult and then logs the invite
 * source through trackInviteSource.
 */
package com.evmevel.adapter;

import com.evmevel.model.Friend;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.FetchDetailTask;

class InviteRequestTask extends FetchDetailTask {

	final InviteListAdapter owner;
	final Friend contact;

	InviteRequestTask(InviteListAdapter owner, CallbackReceiver service,
			Friend contact) {

		super(service);
		this.owner = owner;
		this.contact = contact;
	}

	protected void onPostExecute(Object result) {
		handleResponse((ServiceResult) result);
	}

	protected void handleResponse(ServiceResult result) {
		owner.onInviteResult(contact, result);
		owner.trackInviteSource();
	}
}
