/*
 * Question detail adapter bound to the detail screen; it passes the handler and callback receiver
 * to its base.
 */
package com.evmevel.activity;

import android.os.Handler;

import com.evmevel.adapter.QuestionDetailAdapter;
import com.evmevel.service.CallbackReceiver;

class QuestionDetailLoadTask2 extends QuestionDetailAdapter {
    final QuestionDetailActivity activity2;

    QuestionDetailLoadTask2(QuestionDetailActivity activity, Handler handler, CallbackReceiver callbackHandler) {
        super(handler, callbackHandler);
        activity2 = activity;
    }

    /**
     * These three hooks have empty bodies, so answer, question and refresh notifications do
     * nothing here.
     */
    protected void onAnswersLoaded(int totalAnswers) {
    }

    protected void onQuestionLoaded() {
    }

    protected void onRefresh() {
    }
}
