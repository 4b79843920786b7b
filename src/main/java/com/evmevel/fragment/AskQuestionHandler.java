/*
 * Handler that refreshes the fragment's hint example when it receives message 111; every other
 * message is ignored.
 */
package com.evmevel.fragment;

import android.os.Handler;
import android.os.Message;

class AskQuestionHandler extends Handler {

	AskQuestionHandler(AskQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 111:
        	 this.fragment.updateHintExample();
        	 break;
        }
    }
	
	final AskQuestionFragment fragment;
}
