/*
 * Blocks a user through UserService on a background thread. A static helper shows a confirmation
 * dialog whose positive button passes the user id to RetryClickListener.
 */
package com.evmevel.tasks;

import android.app.AlertDialog;
import android.content.Context;

import com.evmevel.R;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.service.UserService;

public class DeleteTask
        extends AbstractServiceTask
{
    public DeleteTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchBlockStatus(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected ServiceResult fetchBlockStatus(String... params)
    {
        UserService activation;

        activation = new UserService();

        // params[0] is the user id passed to blockUser.
        return activation.blockUser(this.service, params[0]);
    }

    public static AlertDialog showBlockDialog(CallbackReceiver service, String userId)
    {
        AlertDialog d;

        // The cast throws ClassCastException unless the receiver's getCallback() returns a
        // Context, which the dialog builder needs.
        d = new AlertDialog.Builder((Context) service.getCallback())
                .setMessage(R.string.blockConfirm)
                .setPositiveButton(R.string.block, new RetryClickListener(service, userId))
                .setNegativeButton(R.string.cancel, new DismissDialogListener())
                .create();
        // The dialog is shown before it is returned, so callers receive a visible dialog they can
        // dismiss later.
        d.show();

        return d;
    }
}
