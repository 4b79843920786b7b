package com.evmevel.activity.friends;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.evmevel.R;
import com.evmevel.social.SocialLoginActivity;

/**
 * Screen with one button that opens the Facebook request dialog for the currently active session.
 */
public class FacebookInviteActivity extends SocialLoginActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndTitle(R.layout.invite_fb, R.string.facebook);
        sendRequestButton = (Button) findViewById(R.id.sendRequestButton);
        sendRequestButton.setOnClickListener(new FacebookInviteActivity$1(this));
    }

    /**
     * Session changes are ignored; the dialog uses whichever session is active at the moment of
     * the tap.
     */
    @Override
    protected void onSessionStateChanged(Session session, SessionState sessionState, Exception e) {
        // do nothing
    }

    private Button sendRequestButton;

    /**
     * context hosts the dialog. applicationContext is kept by the completion listener for its
     * toasts.
     */
    static void sendInviteRequest(final Context context, final Context applicationContext) {
        Bundle params = new Bundle();
        params.putString("message", "Learn how to make your Android apps social");

        WebDialog requestsDialog = (
                new WebDialog.RequestsDialogBuilder(
                        context,
                        Session.getActiveSession(),
                        params))
                .setOnCompleteListener(new FacebookInviteActivity$2(applicationContext))
                .build();
        requestsDialog.show();
    }
}
