/*
 * Image selection callback for the profile tab: on RESULT_OK it decodes the file at the static
 * ProfileTabFragment.photoPath through ImageUtil and sets it as the profile photo; the bundle key
 * goes unused.
 */
package com.evmevel.fragment;

import android.app.Activity;
import android.graphics.Bitmap;

import com.evmevel.util.ImageUtil;

class ProfileImageCallback implements ImageSelectionListener 
{
	final ProfileTabFragment profileFragment;
	ProfileImageCallback(ProfileTabFragment fragment)
	{
		profileFragment = fragment;
	}
	
	@Override
	public void onImageSelected(int resultCode,int bundle_key) 
	{
		if(resultCode==Activity.RESULT_OK)
		{
			Bitmap bitmap = ImageUtil.decodeFile(ProfileTabFragment.photoPath);
			profileFragment.setPhoto(bitmap);
		}
	}
}
