/*
 * Holds a header row's label and thumbnail views so they can be reused when rebinding.
 */
package com.evmevel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class HeaderViewHolder {
    public TextView label;
    public ImageView thumbnail;
}
