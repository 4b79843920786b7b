/*
 * A GridView that copies its own touch-driven scrolling onto a second grid. GridScrollListener
 * reports each scroll, and while a finger is down, syncScrollPosition smooth-scrolls the partner
 * in the same direction. setSyncedGridView must be called before the user scrolls, because the
 * partner is used without a null check.
 */
package com.evmevel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

public class ControllingGridView extends GridView {
    
    private static final String TAG = ControllingGridView.class.getSimpleName();

    private ControllingGridView syncedGridView;

    /**
     * Built in the field initializer, which runs before any constructor body, so init can register
     * it.
     */
    private AbsListView.OnScrollListener scrollListener = new GridScrollListener(this);

    public ControllingGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ControllingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ControllingGridView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOnScrollListener(scrollListener);
    }

    public void setSyncedGridView(ControllingGridView listView) {
        syncedGridView = listView;
    }

    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL. GridScrollListener reads it, so the
     * partner's own scroll, made while nobody touches it, is not echoed back.
     */
    boolean touching;
    public void syncScrollPosition(View view, int lastFirstVisible, int firstVisible, int visible, int total) {

        Log.d(TAG, "on list scroll changed " + firstVisible + " " + visible);

               
         // Scrolling up targets the new first row. Scrolling down targets first plus the visible
         // count: first 6 with 8 visible scrolls the partner toward position 14. Equal positions
         // do nothing.
         if(lastFirstVisible > firstVisible){
            syncedGridView.smoothScrollToPosition(firstVisible);
            
        } else if(lastFirstVisible < firstVisible) {
            syncedGridView.smoothScrollToPosition(firstVisible + visible );
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        
        } else if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
        
        } else if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            Log.d(TAG, "MOVE");
        
        } else {
            Log.d(TAG, "OTHER ACTION = " + ev.getAction());
        }
        // The flag is only recorded; the event still reaches GridView unchanged.
        return super.onTouchEvent(ev);
    }

}
