/*
 * Shows the server's status page for one question, passing the question id and the session's
 * access token as URL-encoded query parameters.
 */
package com.evmevel.view.popup;

import android.net.Uri;

import com.evmevel.UserSession;
import com.evmevel.activity.BaseActivity;

public class QuestionStatusPopup extends DisabledUserPopup {

    public QuestionStatusPopup(BaseActivity activity, String questionId) {
        super(activity);
        UserSession session = UserSession.getInstance();
        loadPage(String.format(com.evmevel.service.ServerConfig.apiUrl() + "/questions/status.html?question_id=%s&access_token=%s", Uri.encode(questionId), Uri.encode(session.getAccessToken())));
    }
}
