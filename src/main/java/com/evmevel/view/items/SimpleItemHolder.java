package com.evmevel.view.items;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A holder for an item's views.
 */
public class SimpleItemHolder {

    /**
     * Public fields with no setters; each stays null until a caller assigns it.
     */
    public TextView titleView;

    public ImageView iconView;

    public ViewGroup container;

}
