/*
 * Opens the Facebook requests dialog for the active session with a fixed invite message and
 * reports the outcome as a short toast. A button tap goes through SendRequestClickListener to
 * sendInviteRequest, and RequestResultListener picks the toast.
 */
package com.evmevel.activity.friends;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.evmevel.R;
import com.evmevel.social.SocialLoginActivity;

public class FacebookInviteActivity extends SocialLoginActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndTitle(R.layout.invite_fb, R.string.facebook);
        sendRequestButton = (Button) findViewById(R.id.sendRequestButton);
        sendRequestButton.setOnClickListener(new SendRequestClickListener(this));
    }

    /**
     * Session changes are ignored, because the dialog reads Session.getActiveSession() each time
     * it is built.
     */
    @Override
    protected void onSessionStateChanged(Session session, SessionState sessionState, Exception e) {
        // do nothing
    }

    private Button sendRequestButton;

    /**
     * The dialog is built on the given screen context, while the listener keeps only the
     * application context for its toasts.
     */
    static void sendInviteRequest(final Context context, final Context applicationContext) {
        Bundle params = new Bundle();
        params.putString("message", "Learn how to make your Android apps social");

        WebDialog requestsDialog = (
                new WebDialog.RequestsDialogBuilder(
                        context,
                        Session.getActiveSession(),
                        params))
                .setOnCompleteListener(new RequestResultListener(applicationContext))
                .build();
        requestsDialog.show();
    }

    static class SendRequestClickListener implements View.OnClickListener {
        final FacebookInviteActivity activity;

        SendRequestClickListener(FacebookInviteActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            FacebookInviteActivity.sendInviteRequest(activity, activity.getApplicationContext());
        }
    }

    static class RequestResultListener implements WebDialog.OnCompleteListener {
        private final Context context;

        RequestResultListener(Context context) {
            this.context = context;
        }

        /**
         * A cancel exception and a dialog closed without a "request" id both show "Request
         * cancelled". Any other exception shows "Network Error". Only a returned request id counts
         * as sent.
         */
        @Override
        public void onComplete(Bundle values, FacebookException error) {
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
}
