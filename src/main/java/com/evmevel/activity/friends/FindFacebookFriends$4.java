package com.evmevel.activity.friends;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

/**
 * Only a sent request, meaning a non-null request id, marks invites as done. Cancel or error
 * leaves requestSent false, so the screen stays open and Continue can be pressed again.
 */
class FindFacebookFriends$4 implements WebDialog.OnCompleteListener {
    final FindFacebookFriends activity;

    FindFacebookFriends$4(FindFacebookFriends activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values, FacebookException error) {
        if (error != null) {
            if (error instanceof FacebookOperationCanceledException) {
                // request cancelled
            } else {
                // Network error or some other error
            }
        } else {
            final String requestId = values.getString("request");
            if (requestId != null) {
                activity.requestSent = true;
                activity.finishIfDone();
            }
        }
    }
}
