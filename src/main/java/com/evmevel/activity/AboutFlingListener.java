/*
 * Turns horizontal flings on the About screen into page changes: a leftward fling calls showNext
 * and a rightward fling calls showPrevious.
 */
package com.evmevel.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class AboutFlingListener extends GestureDetector.SimpleOnGestureListener {
    final AboutEvmevelActivity activity;

    AboutFlingListener(AboutEvmevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // Example: a fling from x 400 to x 200 with velocityX -800 and 50 px of vertical drift
            // calls showNext; drift over 250 px, travel of 120 px or less, or speed of 200 or less
            // does nothing.
            if(!(Math.abs(e1.getY() - e2.getY()) > 250))
                // right to left swipe
                if(e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
                    activity.showNext();
                } else if(e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
                    activity.showPrevious();
                }
        } catch(Exception e) {
            Log.e(AboutEvmevelActivity.TAG, "ERROR flipping views in About Evmevel Activity.", e);
        }
        // Any exception is logged rather than thrown, and returning false leaves the fling
        // unconsumed.
        return false;
    }
}
