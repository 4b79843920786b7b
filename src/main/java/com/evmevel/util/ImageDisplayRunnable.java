/*
 * Applies a loaded avatar, or a default one, to a view, so it must run on the UI thread. A
 * non-null bitmap is shown and the holder's progress bar, if any, is hidden; a null bitmap selects
 * the list or full-size default drawable.
 */
package com.evmevel.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evmevel.R;

class ImageDisplayRunnable implements Runnable {
    final AvatarLoader holder;
    Bitmap bitmap;
    View view;

    public ImageDisplayRunnable(AvatarLoader holder, Bitmap bitmap, View view) {
        this.holder = holder;
        this.bitmap = bitmap;
        this.view = view;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            // With useCache the image becomes the background; otherwise the view must be an
            // ImageView or the cast throws.
            if (holder.useCache) {
                view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
            } else {
                ((ImageView)view).setImageBitmap(bitmap);
            }
            if (null != holder.progressBar) {
                holder.progressBar.setVisibility(View.GONE);
            }
        } else {
            if (holder.isList) {
                if (holder.useCache) {
                    view.setBackgroundResource(R.drawable.avatar_default_list);
                } else {
                    ((ImageView)view).setImageResource(R.drawable.avatar_default_list);
                }
            } else {
                if (holder.useCache) {
                    view.setBackgroundResource(R.drawable.avatar_default);
                } else {
                    ((ImageView)view).setImageResource(R.drawable.avatar_default);
                }
            }
        }
    }
}
