/*
 * Adapter that shows image thumbnails from a growing list of Images, each loaded from its URL by
 * the adapter's own ImageDownloader. Items are appended in batches with addItems, which notifies
 * observers. reset swaps in an empty list without notifying.
 */
package com.evmevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evmevel.model.Images;
import com.evmevel.util.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private ImageDownloader imageLoader;

    public ThumbnailAdapter(Context context) {
        this.context = context;
        this.imageLoader = new ImageDownloader();
        // reset runs here so that items is non-null before getCount is first called.
        reset();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Images getItem(int position) {
        return (Images) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;

        if (convertView == null) {
            imageView = new ImageView(context);
            // New views are 75 by 75 pixels and cropped to fill; recycled views keep these
            // settings and only get a new image.
            imageView.setLayoutParams(new AbsListView.LayoutParams(75, 75));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(0, 0, 0, 0);
        } else {
            imageView = (ImageView) convertView;
        }
        Images img = getItem(position);
        imageLoader.display(context, img.getImageUrl(), imageView);

        return imageView;
    }

    public void addItems(List images) {
        for (Images img: (List<Images>)images) {
            items.add(img);
        }
        // Observers are notified once per batch, after every item is added, and an empty batch
        // still triggers a notification.
        this.notifyDataSetChanged();
    }

    public void reset() {
        items = new ArrayList(0);
    }
}
