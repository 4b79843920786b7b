package com.evmevel.activity;

import android.view.View;

class AskQuestionSuccessCloseListener implements View.OnClickListener {
    final AskQuestionSuccess success;

    AskQuestionSuccessCloseListener(AskQuestionSuccess success) {
        this.success = success;
    }

    @Override
    public void onClick(View v) {
        // Any click finishes the success screen with result 100, on which the asking screen opens
        // the vote tab.
        success.setResult(100);
        success.finish();
    }
}
