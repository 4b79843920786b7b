package com.evmevel.activity.friends;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

/**
 * Turns the outcome of the request dialog into a short toast.
 */
class FacebookInviteActivity$2 implements WebDialog.OnCompleteListener {
    private final Context context;

    FacebookInviteActivity$2(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Bundle values, FacebookException error) {
        // Cancellation is told apart from other errors. Every non-cancel error is reported as a
        // network error.
        if (error != null) {
            if (error instanceof FacebookOperationCanceledException) {
                Toast.makeText(context,
                        "Request cancelled",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context,
                        "Network Error",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no error, a missing request id means the dialog closed without sending, so it
            // is also reported as cancelled.
            final String requestId = values.getString("request");
            if (requestId != null) {
                Toast.makeText(context,
                        "Request sent",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context,
                        "Request cancelled",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
