/*
 * Click handler for a suggestion row's invite button: it passes the label value, the friend and
 * the row's holder to InviteListAdapter.inviteWithProgress, which shows progress in that row.
 */
package com.evmevel.adapter;

import android.view.View;

import com.evmevel.model.Friend;
import com.evmevel.view.items.ActionItemHolder;

class SendInviteListener implements View.OnClickListener {

	final InviteListAdapter owner;
	final String value;
	final Friend contact;
	final ActionItemHolder holder;

	SendInviteListener(InviteListAdapter owner, String value, Friend contact,
			ActionItemHolder holder) {

		this.owner = owner;
		this.value = value;
		this.contact = contact;
		this.holder = holder;
	}

	public void onClick(View view) {
		owner.inviteWithProgress(value, contact, holder);
	}
}
