/*
 * Caches one row's views (container, icon, badge, thumbnail and two text lines) for reuse when the
 * row is rebound.
 */
package com.evmevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AvatarRowHolder {

    public View container;
    public ImageView icon;
    public ImageView badge;
    public ImageView thumbnail;
    public TextView title;
    public TextView subtitle;

}
