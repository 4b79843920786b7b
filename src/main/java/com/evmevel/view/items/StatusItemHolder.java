/*
 * Holds public references to one status row's title, time, count, icon and divider views.
 */
package com.evmevel.view.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class StatusItemHolder {

    public TextView titleView;

    public TextView timeView;

    public TextView countView;

    public ImageView iconView;

    public View divider;

}
