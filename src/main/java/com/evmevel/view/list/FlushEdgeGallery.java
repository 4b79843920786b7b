/*
 * Shifts a Gallery left with a negative left margin so its first item sits against the parent's
 * edge. The shift is computed once, from the current width, and kept in edgeOffset.
 */
package com.evmevel.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Gallery;

public class FlushEdgeGallery extends Gallery {
	
	static final String TAG = FlushEdgeGallery.class.getSimpleName();

	/**
	 * Zero means the shift has not been applied yet; once it is positive, it blocks any later
	 * shift.
	 */
	private int edgeOffset = 0;
    /**
     * 
     * @see android.widget.Gallery#Gallery(Context)
     */
	public FlushEdgeGallery(Context context) {
		super(context);
		init(context);
	}
	
    /**
     * 
     * @see android.widget.Gallery#Gallery(Context, AttributeSet)
     */
	public FlushEdgeGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
	
    /**
     * 
     * @see android.widget.Gallery#Gallery(Context, AttributeSet, int)
     */
    public FlushEdgeGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context) {
    }
    
    // Shifts the gallery left so its first item lines up with the edge; applied only once
    public void flushToEdge(int width) {
    	if(edgeOffset <= 0) {
    		// Half the gallery width plus the caller's width. For example, a gallery 480 wide with
    		// width 60 gives 300, so the left margin becomes -300. A result of zero leaves the
    		// guard open.
    		edgeOffset = getWidth()/2 + width;
        	
	        // Throws ClassCastException unless the parent hands out margin layout params.
	        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
	        lp.setMargins(-edgeOffset, lp.topMargin, lp.rightMargin, lp.bottomMargin);
    	}
    }
}
