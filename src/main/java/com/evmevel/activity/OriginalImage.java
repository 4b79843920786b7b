/*
 * Shows a single image at full size by reading the imageUrlBig extra and having ImageDownloader
 * load that URL into the viewer.
 */
package com.evmevel.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.evmevel.R;
import com.evmevel.util.ImageDownloader;

/**
 * Shows the original user photo.
 */
public class OriginalImage extends BaseActivity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setLayout(R.layout.image_viewer);
        // If the intent carries no extras at all, getExtras() returns null and this line throws.
        String imageUrl = getIntent().getExtras().getString("imageUrlBig");
        ImageView big = (ImageView) findViewById(R.id.originalImageView);
        big.setTag(imageUrl);

        new ImageDownloader().display(this, imageUrl, big);
    }
}
