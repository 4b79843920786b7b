/*
 * Click handler for an invite row that passes the stored email address and the row view to the
 * adapter's inviteContact.
 */
package com.evmevel.adapter;

import android.view.View;

class InviteClickListener implements View.OnClickListener {

    final InviteContactAdapter owner;
    final String name;
    final View target;

    InviteClickListener(InviteContactAdapter owner, String emailAddress, View row) {
        this.owner = owner;
        this.name = emailAddress;
        this.target = row;
    }

    public void onClick(View v) {
        owner.inviteContact(name, target);
    }
}
