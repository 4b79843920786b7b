/*
 * Sends an SMS invite for one fixed entry through the adapter's sendInvite, passing the clicked
 * view so the finished task can hide it.
 */
package com.evmevel.activity;

import android.view.View;

class SmsInviteClickListener implements View.OnClickListener {
    final ContactInviteAdapter adapter;
    final NamedFlag contact;

    SmsInviteClickListener(ContactInviteAdapter adapter, NamedFlag contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    public void onClick(View v) {
        adapter.sendInvite("sms", contact, v);
    }
}
