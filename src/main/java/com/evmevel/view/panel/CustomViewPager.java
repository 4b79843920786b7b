/*
 * A ViewPager whose swiping can be switched off. With pagingEnabled false it neither intercepts
 * nor consumes touches, so pages change only from code.
 */
package com.evmevel.view.panel;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps four pages on each side of the current one alive.
        setOffscreenPageLimit(4);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    public void setPagingEnabled(boolean enable) {
        this.pagingEnabled = enable;
    }

}
