/*
 * Finishes an invite started by ContactInviteAdapter by hiding the given view and setting the
 * entry's enabled flag. That flag makes the adapter hide the entry's button on later redraws.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.ActionTask;

class InviteSentTask extends ActionTask {
    final ContactInviteAdapter adapter;
    final View rowView;
    final NamedFlag contact;

    InviteSentTask(ContactInviteAdapter adapter, CallbackReceiver callbackHandler, View row, NamedFlag detail) {
        super(callbackHandler);
        this.adapter = adapter;
        rowView = row;
        contact = detail;
    }

    @Override
    protected void onPostExecute(Object o) {
        onSent((Boolean) o);
    }

    /**
     * Runs for any result value, because the Boolean is never read.
     */
    protected void onSent(Boolean result) {
        rowView.setVisibility(View.GONE);
        contact.enabled = true;
    }
}
