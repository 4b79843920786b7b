/*
 * Touch listener that, on a finger lift over the fbWall or tweet view, starts the matching share
 * on the fragment.
 */
package com.evmevel.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.evmevel.R;

class AskTabTouchListener implements View.OnTouchListener {

	AskTabTouchListener(AskTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // Other actions and views fall through to return false, so the event is not consumed.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            if (v.getId() == R.id.fbWall)
            	return this.fragment.shareToFacebook();
            if (v.getId() == R.id.tweet)
            	return this.fragment.shareToTwitter();
        }
        return false;
	}

	final AskTabFragment fragment;
}
