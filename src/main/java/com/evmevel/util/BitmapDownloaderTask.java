package com.evmevel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class BitmapDownloaderTask extends AsyncTask {
    private final WeakReference imageViewRef;
    private Context context;
    String url;

    final ImageDownloader loader;

	@Override
	protected Object doInBackground(Object[] params) {
		return loadBitmap((String[])params);
	}

	@Override
	protected void onPostExecute(Object obj) {
	    Bitmap bitmap = (Bitmap)obj;
		showBitmap(bitmap);
	}

	public BitmapDownloaderTask(ImageDownloader loader,Context context, ImageView imageView) {
		this.loader = loader;
		this.context = context;
		imageViewRef = new WeakReference(imageView);
    }

    protected Bitmap loadBitmap(String... urlstring) {
		this.url = urlstring[0];
		return loader.downloadBitmap(this.url);
	}

	protected void showBitmap(Bitmap bitmap) {
		if (isCancelled()) {
			bitmap = null;
		}

        if (loader.extraSize > 0 && bitmap != null) {
            bitmap = ImageUtil.roundCorners(bitmap, loader.extraSize);
        }

		// Store the bitmap in cache
		ImageDownloader.cacheBitmap(loader, context, this.url, bitmap);

		// show the bitmap only if this task still belongs to the view,
		// or when the loader is not in CORRECT mode
		if (null != imageViewRef ){
			ImageView imageView = (ImageView) imageViewRef.get();
			if ( this == ImageDownloader.getDownloadTask(imageView)
					|| loader.mode != ImageLoadState.CORRECT) {
                // TODO - the bitmap should be pulled from cache, not again constructed here every time.
                    imageView.setImageBitmap(bitmap);
			}        
        }
	}
}
