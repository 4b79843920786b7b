package com.evmevel.view.row;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evmevel.R;

/**
 * This class creates a divider row.
 */
public class DividerView extends LinearLayout {
	
	/** The inflater. */
	private LayoutInflater inflater;

	/**
	 * Instantiates a new divider view.
	 *
	 * @param context the context
	 */
	public DividerView(Context context) {
		super(context);
		this.init(context);
	}
	
	/**
	 * Instantiates a new divider view.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public DividerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}
	
	/**
	 * Initializes the divider view.
	 *
	 * @param context the context
	 */
	private void init(Context context) {
		// The context must be an Activity; any other Context throws ClassCastException. The
		// divider layout is inflated as this view's children.
		inflater = ((Activity)context).getLayoutInflater();	
		inflater.inflate(R.layout.divider, this);
	}
}
