/*
 * Handler that keeps the fragment's fbWallCheck box in step with its "facebook" share list entry,
 * based on the result message.
 */
package com.evmevel.fragment;

import android.os.Handler;
import android.os.Message;

class AskTabFacebookHandler extends Handler {
	
	AskTabFacebookHandler(AskTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// A what of 1 flips the box and records the new state; anything else drops the entry and
		// unchecks the box.
		if (1 == msg.what) {
      	  this.fragment.fbWallCheck.setChecked(!this.fragment.fbWallCheck.isChecked());
      	  this.fragment.updateShareList("facebook", this.fragment.fbWallCheck.isChecked());
        } else {
      	  this.fragment.updateShareList("facebook", false);
      	  this.fragment.fbWallCheck.setChecked(false);
        }
    }

	final AskTabFragment fragment;
}
