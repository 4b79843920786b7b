/*
 * Sends the five notification flags of one NotificationSettings to /users/update in a single
 * request and wraps the answer in a WebServiceResponse.
 */
package com.evmevel.task;

import com.evmevel.model.NotificationSettings;
import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;

/**
 * Saves which push notifications the signed-in user gets.
 */
public class SaveNotificationSettingsTask extends WebServiceTask<NotificationSettings, WebServiceResponse> {

    @Override
    protected WebServiceResponse doInBackground(NotificationSettings... params) {
        NotificationSettings settings = params[0];
        // String.valueOf turns each boolean into "true" or "false"; messages is read through
        // getMessages and sent as whatever text String.valueOf gives for it.
        return new WebServiceResponse(call(RequestMethod.POST, "/users/update",
                "notify_replies", String.valueOf(settings.isReplies()),
                "notify_comments", String.valueOf(settings.isComments()),
                "notify_friend_questions", String.valueOf(settings.isFriendQuestions()),
                "notify_friend_requests", String.valueOf(settings.isFriendRequests()),
                "notify_messages", String.valueOf(settings.getMessages())));
    }
}
