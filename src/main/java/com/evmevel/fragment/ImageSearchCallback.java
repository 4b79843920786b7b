package com.evmevel.fragment;

import android.support.v4.app.FragmentActivity;

import com.evmevel.adapter.ImageResultAdapter;
import com.evmevel.task.ImageSearchTask;
import com.evmevel.model.ImageHolder;

import java.util.List;

/**
 * Uses only the first search result. A null or empty list, a null first item or a gone activity
 * all fall back to resetImageSelection.
 */
class ImageSearchCallback<T> extends ImageSearchTask {
    final T fragment;

    ImageSearchCallback(T fragment, ImageResultAdapter adapter) {
        super(adapter);
        this.fragment = fragment;
    }


    @Override
    protected void onImagesLoaded(List<ImageHolder> resultGroups) {
        ImageHolder imgUrl = null;
        if (resultGroups != null && resultGroups.size() > 0) {
            imgUrl = resultGroups.get(0);
            FragmentActivity activity = ((InitialPostTabFragment)fragment).getActivity();
            if (imgUrl != null && activity != null && !activity.isFinishing()) {
                ((InitialPostTabFragment)fragment).imageUploader.load(((InitialPostTabFragment)fragment).getActivity(), imgUrl.getUrl(), ((InitialPostTabFragment)fragment).imageHandler);
            } else {
                ((InitialPostTabFragment)fragment).resetImageSelection();
            }
        } else {
            ((InitialPostTabFragment)fragment).resetImageSelection();
        }
    }
}
