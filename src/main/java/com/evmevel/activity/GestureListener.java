package com.evmevel.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the education pages with a horizontal swipe: right to left for the next page, left to
 * right for the one before.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final AppEducationActivity activity;

    GestureListener(AppEducationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // As on the About pages: at most 250 px up or down, at least 120 px across, faster than 200.
        if (e1 == null || Math.abs(e1.getY() - e2.getY()) > 250 || Math.abs(velocityX) <= 200) {
            return false;
        }
        if (e1.getX() - e2.getX() > 120) {
            activity.showNextPage();
        } else if (e2.getX() - e1.getX() > 120) {
            activity.showPreviousPage();
        }
        return false;
    }
}
