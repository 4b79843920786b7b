/*
 * Holds public references to one checkable row's avatar, checkbox, title, subtitle and container
 * views; it has no logic.
 */
package com.evmevel.view.items;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CheckableItemHolder {

    public ImageView avatarView;

    public CheckBox checkBox;

    public TextView titleView;

    public TextView subtitleView;

    public RelativeLayout container;

}
