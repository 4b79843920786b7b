/*
 * Runs when the image search finishes and uses only its first result, asking the fragment's
 * ImageLoader to download that URL and deliver it to imageHandler (an ImageResultHandler). A null
 * or empty list, a null first entry, or a missing or finishing activity resets the selection
 * instead, which also moves to page 1.
 */
package com.evmevel.fragment;

import android.support.v4.app.FragmentActivity;

import com.evmevel.adapter.ImageResultAdapter;
import com.evmevel.task.ImageSearchTask;
import com.evmevel.model.ImageHolder;

import java.util.List;

class ImageSearchCallback extends ImageSearchTask {
    final InitialPostTabFragment fragment;

    ImageSearchCallback(InitialPostTabFragment fragment, ImageResultAdapter adapter) {
        // The adapter goes straight to ImageSearchTask; fetchImageSuggestion passes null.
        super(adapter);
        this.fragment = fragment;
    }


    @Override
    protected void onImagesLoaded(List<ImageHolder> resultGroups) {
        ImageHolder imgUrl = null;
        if (resultGroups != null && resultGroups.size() > 0) {
            imgUrl = resultGroups.get(0);
            FragmentActivity activity = fragment.getActivity();
            if (imgUrl != null && activity != null && !activity.isFinishing()) {
                fragment.imageUploader.load(fragment.getActivity(), imgUrl.getUrl(), fragment.imageHandler);
            } else {
                fragment.resetImageSelection();
            }
        } else {
            fragment.resetImageSelection();
        }
    }
}
