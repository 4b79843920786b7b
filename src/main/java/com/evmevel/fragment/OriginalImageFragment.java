/*
 * Displays a full-size bitmap in the image viewer layout, setting it on the ImageView each time
 * the fragment resumes. When arguments exist and zoomEnabled is true, tapping the image removes
 * the fragment from its activity.
 */
package com.evmevel.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evmevel.R;

public class OriginalImageFragment extends BaseFragment {
    private ImageView imageView;
    private Bitmap bitmap;
    private boolean zoomEnabled;

    public OriginalImageFragment() {
        super(R.layout.image_viewer);
    }

    @Override
    protected View setupViews(View fragmentView, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        imageView = (ImageView) fragmentView.findViewById(R.id.originalImageView);
        if (args != null) {
            // Without arguments, or with zoomEnabled false, no listener is attached and taps on
            // the image do nothing here.
            if (zoomEnabled) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeFrom(getBaseActivity());
                    }
                });
            }
        }
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The image is set only when a bitmap is present; otherwise the view keeps its layout
        // default.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
