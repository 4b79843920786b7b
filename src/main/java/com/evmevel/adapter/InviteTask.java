/*
 * Runs an invite action whose result decides what happens to the row: true hides the invited
 * contact's row, and false shows an invite error dialog built with the adapter's session context.
 * The result must be a non-null Boolean.
 */
package com.evmevel.adapter;

import android.view.View;

import com.evmevel.R;
import com.evmevel.tasks.ActionTask;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.util.AlertHelper;

class InviteTask extends ActionTask {

    InviteTask(InviteContactAdapter target, CallbackReceiver callbackReceiver, View row) {
        super(callbackReceiver);
        owner = target;
        this.row = row;
    }
    final InviteContactAdapter owner;
    final View row;

    @Override
    protected void onPostExecute(Object result) {
        showResult((Boolean) result);
    }

    protected void showResult(Boolean result) {
        if (result) {
            row.setVisibility(View.GONE);
        } else {
            AlertHelper.createAlertDialog(owner.session.getContext(), R.string.inviteError, R.string.inviteErrorMessage).show();
        }
    }
}
