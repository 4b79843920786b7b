/*
 * Holds public references to a row's avatar, checkbox, title, subtitle, progress bar and container
 * views, the same views as CheckableItemHolder plus a progress bar; no logic.
 */
package com.evmevel.view.items;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingItemHolder {

    public ImageView avatarView;

    public CheckBox checkBox;

    public TextView titleView;

    public TextView subtitleView;

    public ProgressBar progressBar;

    public RelativeLayout container;

}
