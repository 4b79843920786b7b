/*
 * Sends an email invite for one fixed contact through the task's sendInvite, passing the clicked
 * view along.
 */
package com.evmevel.activity;

import android.view.View;

class InviteEmailClickListener implements View.OnClickListener {
    final ScanAddressBookTask bk;
    final ContactDetail contact;

    InviteEmailClickListener(ScanAddressBookTask bk, ContactDetail contact) {
        this.bk = bk;
        this.contact = contact;
    }

    public void onClick(View v) {
        bk.sendInvite("email", contact, v);
    }
}
