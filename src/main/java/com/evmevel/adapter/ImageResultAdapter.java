package com.evmevel.adapter;

import android.content.Context;

import com.evmevel.model.ImageHolder;

/**
 * The grid of image search results (ThumbnailAdapter) under the names the image search screens use.
 */
public class ImageResultAdapter extends ThumbnailAdapter {

    public ImageResultAdapter(Context context) {
        super(context);
    }

    public ImageHolder getImageHolder(int position) {
        return (ImageHolder) getItem(position);
    }

    public void clearImages() {
        reset();
        notifyDataSetChanged();
    }
}
