/*
 * Image selection callback for the ask tab: on RESULT_OK it decodes the file at the static
 * AskTabFragment.imagePath and gives the bitmap, with its bundle key, to the fragment; other
 * result codes are ignored.
 */
package com.evmevel.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class AskTabImageCallback implements ImageSelectionListener
{
	final AskTabFragment askTabFragment;
	AskTabImageCallback(AskTabFragment fragment)
	{
		askTabFragment = fragment;
	}
	@Override
	public void onImageSelected(int resultCode,int bundle_key) 
	{
		if(resultCode==Activity.RESULT_OK)
		{
		Bitmap bitmap = BitmapFactory.decodeFile(AskTabFragment.imagePath);
		askTabFragment.showCapturedImage(bitmap,bundle_key);
		}
	}
}
