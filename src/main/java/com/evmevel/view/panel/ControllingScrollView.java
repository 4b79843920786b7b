/*
 * A ScrollView that runs every touch event, whether intercepted or delivered directly, through a
 * GestureDetector built around a ScrollGestureListener for this view. When the detector reports an
 * event as handled, the view returns false instead of scrolling or intercepting, so the event
 * falls through. Otherwise normal ScrollView handling applies. The offset and grid reference are
 * only stored and returned here.
 */
package com.evmevel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ControllingScrollView extends ScrollView {

    private static final String TAG = ControllingScrollView.class.getSimpleName();

    ControllingGridView scrollListener;
    GestureDetector gestureDetector;
    int offset;

    public ControllingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ControllingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ControllingScrollView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Uses the single-argument GestureDetector constructor, so no Context is passed.
        gestureDetector = new GestureDetector(new ScrollGestureListener(this));
    }

    /**
     * @return the offset
     */
    public int getOffset() {
        return offset;
    }

    /**
     * @param offset
     *            the offset to set
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * @return the scrollListener
     */
    public ControllingGridView getScrollListener() {
        return scrollListener;
    }

    /**
     * @param scrollListener
     *            the scrollListener to set
     */
    public void setScrollListener(ControllingGridView scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Returning false hands the event back to the parent instead of consuming it.
        if(gestureDetector.onTouchEvent(me)) {
            return false;
        }
        return super.onTouchEvent(me);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent me) {
        if(gestureDetector.onTouchEvent(me)) {
            return false;
        }
        return super.onInterceptTouchEvent(me);
    }
}
