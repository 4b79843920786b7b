/*
 * Handles messages for the question screen: message code 1 installs questionSender as the category
 * list's adapter, and any other code is ignored.
 */
package com.evmevel.activity;

import android.os.Handler;
import android.os.Message;

class DirectQuestionHandler extends Handler {
    final DirectQuestion question;

    DirectQuestionHandler(DirectQuestion question) {
        this.question = question;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 1:
            question.categoryList.setAdapter(question.questionSender);
            break;
        }
    }
}
