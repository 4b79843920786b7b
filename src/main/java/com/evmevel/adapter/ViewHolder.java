package com.evmevel.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's views, so they are found once per inflated row and reused when the row is
 * recycled.
 */
public class ViewHolder
{
    
    /**
	 * This is the row's image.
	 */
	public ImageView image;
	
	/**
	 * This is the row's text label.
	 */
	public TextView label;
	
	public View row;
	
	public CheckBox check;

}
