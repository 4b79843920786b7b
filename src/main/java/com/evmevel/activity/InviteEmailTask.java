/*
 * Finishes an address-book invite by hiding the view it was given and marking the contact as sent.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.ActionTask;

class InviteEmailTask extends ActionTask {
    final ScanAddressBookTask bk;
    final View rowView;
    final ContactDetail contact;

    InviteEmailTask(ScanAddressBookTask bk, CallbackReceiver callbackHandler, View row, ContactDetail detail) {
        super(callbackHandler);
        this.bk = bk;
        rowView = row;
        contact = detail;
    }

    @Override
    protected void onPostExecute(Object o) {
        onSent((Boolean) o);
    }

    /**
     * The Boolean result is not checked, so these steps run for any outcome.
     */
    protected void onSent(Boolean result) {
        rowView.setVisibility(View.GONE);
        contact.sent = true;
    }
}
