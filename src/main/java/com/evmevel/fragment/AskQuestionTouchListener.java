/*
 * Touch listener that turns a finger lift on the fbWall or tweet view into a toggle on the
 * fragment.
 */
package com.evmevel.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.evmevel.R;

class AskQuestionTouchListener implements View.OnTouchListener {

	AskQuestionTouchListener(AskQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP acts, and the toggle's result decides whether the event is consumed;
        // anything else returns false.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            if (v.getId() == R.id.fbWall)
            	return this.fragment.toggleFacebook();
            if (v.getId() == R.id.tweet)
            	return this.fragment.toggleTwitter();
        }
        return false;
	}

	final AskQuestionFragment fragment;
}
