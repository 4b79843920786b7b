/*
 * Carries a failed add-question response to the UI thread, where the fragment parses the
 * response's meta and shows the matching date-of-birth or email dialog. AddQuestionRunnable posts
 * it only for a 403 status while the activity is alive.
 */
package com.evmevel.fragment;

import com.evmevel.activity.BaseActivity;
import com.evmevel.service.WebServiceResponse;

class OnAddQuestionErrorRunnable implements Runnable {
    final AddQuestionRunnable outer;
    private final WebServiceResponse response;
    private final BaseActivity activity;

    OnAddQuestionErrorRunnable(AddQuestionRunnable outer, WebServiceResponse response, BaseActivity activity) {
        this.outer = outer;
        this.response = response;
        this.activity = activity;
    }

    @Override
    public void run() {
        outer.fragment.handleSubmitResponse(response, activity);
    }
}
