/*
 * Holds public references to one action row's title, subtitle, icon, action button, divider and
 * action container views, with no logic of its own.
 */
package com.evmevel.view.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ActionItemHolder {

    public TextView titleView;

    public TextView subtitleView;

    public ImageView iconView;

    public Button actionButton;

    public View divider;

    public ViewGroup actionContainer;

}
