/*
 * Handler subclass that keeps the VoteControlsFragment it was built with.
 */
package com.evmevel.fragment;

import android.os.Handler;
import android.os.Message;

class VoteControlsHandler extends Handler {

	VoteControlsHandler(VoteControlsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        }
    }

	final VoteControlsFragment fragment;
}
