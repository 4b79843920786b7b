/*
 * Handler that keeps the fragment's fbWallBox checkbox and its "facebook" tag selection in step
 * with the result message it receives.
 */
package com.evmevel.fragment;

import android.os.Handler;
import android.os.Message;

class AskQuestionFacebookHandler extends Handler {

	AskQuestionFacebookHandler(AskQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
        // A what of 1 flips the box and sets the tag to match; any other value clears both.
        if (1 == msg.what) {
      	  this.fragment.fbWallBox.setChecked(!this.fragment.fbWallBox.isChecked());
      	  this.fragment.updateSelectedTags("facebook", this.fragment.fbWallBox.isChecked());
        } else {
      	  this.fragment.updateSelectedTags("facebook", false);
      	  this.fragment.fbWallBox.setChecked(false);
        }
    }

	final AskQuestionFragment fragment;
}
