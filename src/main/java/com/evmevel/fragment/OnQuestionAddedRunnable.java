/*
 * Finishes a successful post on the UI thread: it switches the main activity's tabs, hides the
 * progress dialog opened before the request, then removes the fragment from the activity.
 */
package com.evmevel.fragment;

import com.evmevel.activity.BaseActivity;

class OnQuestionAddedRunnable implements Runnable {
    final AddQuestionRunnable outer;
    private final BaseActivity activity;

    OnQuestionAddedRunnable(AddQuestionRunnable outer, BaseActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void run() {
        outer.fragment.navigateToTab();
        activity.hideProgressDialog();
        outer.fragment.removeFrom(activity);
    }
}
