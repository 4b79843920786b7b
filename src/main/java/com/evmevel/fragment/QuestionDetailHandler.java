/*
 * Handler that, on message 1, hides both progress indicators, ends the answers adapter's loading
 * state and passes the message on to the adapter.
 */
package com.evmevel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class QuestionDetailHandler extends Handler {

	QuestionDetailHandler(QuestionDetailTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            this.fragment.progressView.setVisibility(View.GONE);
            this.fragment.hideProgress();
        	// Loading is cleared before processMessage runs.
        	this.fragment.answersAdapter.setLoading(false);
        	this.fragment.answersAdapter.processMessage(msg);
        	break;
        }
    }

	final QuestionDetailTabFragment fragment;
}
