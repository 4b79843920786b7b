package com.evmevel.activity;

import android.view.View;

class AskQuestionSuccessCloseListener implements View.OnClickListener {
    final AskQuestionSuccess success;

    AskQuestionSuccessCloseListener(AskQuestionSuccess success) {
        this.success = success;
    }

    @Override
    public void onClick(View v) {
        // Any click finishes the success screen.
        success.finish();
    }
}
