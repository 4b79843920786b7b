/*
 * Sends an SMS invite for one fixed contact through the task's sendInvite, passing the clicked
 * view along.
 */
package com.evmevel.activity;

import android.view.View;

class InviteSmsClickListener implements View.OnClickListener {
    final ScanAddressBookTask bk;
    final ContactDetail contact;

    InviteSmsClickListener(ScanAddressBookTask bk, ContactDetail contact) {
        this.bk = bk;
        this.contact = contact;
    }

    public void onClick(View v) {
        bk.sendInvite("sms", contact, v);
    }
}
