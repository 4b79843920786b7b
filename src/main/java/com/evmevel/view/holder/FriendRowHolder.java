package com.evmevel.view.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a friend row in the friend lists.
 */
public class FriendRowHolder {

    public TextView nameView;
    public ImageView photoView;
    public View statusView;
    public CheckBox selectBox;
}
