/*
 * Handler that gets a finished image download as a message with what == -1 and a Bitmap in obj; a
 * null bitmap shows a failure alert, and any other bitmap goes to the DownloadHandler to be saved.
 * Other message codes are ignored.
 */
package com.evmevel.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.evmevel.R;
import com.evmevel.util.AlertHelper;

class ImageDownloadHandler extends Handler
{
	final DownloadHandler bitmapReceiver;
	
	ImageDownloadHandler(DownloadHandler bitmapReceiver)
	{
		this.bitmapReceiver = bitmapReceiver;
	}
	
	@Override
	public void handleMessage(Message msg)
    {
    	switch (msg.what)
    	{
    	case -1: // download finished
    		Bitmap bitmap = (Bitmap) msg.obj;
    		if (bitmap == null)
    			AlertHelper.showMessage(bitmapReceiver.imageChangeFragment.getActivity(), R.string.googleImageFailedToDownload);
    		else
    		{
    			bitmapReceiver.saveBitmapToFile(bitmap);
    		}
    		break;
    	}
    }
}
