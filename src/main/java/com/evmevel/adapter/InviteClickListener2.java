/*
 * Click handler that passes its friend to the owning InviteListAdapter's removeAndInvite, which
 * drops the friend from the list and sends an invite.
 */
package com.evmevel.adapter;

import android.view.View;

import com.evmevel.model.Friend;

class InviteClickListener2 implements View.OnClickListener {

	final InviteListAdapter owner;
	final Friend contact;

	InviteClickListener2(InviteListAdapter owner, Friend contact) {
		this.owner = owner;
		this.contact = contact;
	}

	public void onClick(View view) {
		owner.removeAndInvite(contact);
	}
}
