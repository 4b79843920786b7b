/*
 * Handler that takes a bitmap from message -1, rounds its corners, shows it as the avatar, caches
 * it to a file and marks the photo as changed.
 */
package com.evmevel.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evmevel.util.FileCache;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.RequestType;

class ProfileImageHandler extends Handler {

	ProfileImageHandler(ProfileTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case -1: {
        	Bitmap image = (Bitmap)msg.obj;
        	// A null bitmap skips display and caching, but the avatar click listener is still
        	// reset below.
        	if (image != null) {
        		image = ImageUtil.roundCorners(image, 3);

        		this.fragment.avatarView.setImageBitmap(image);
        		try {
        			FileCache.cacheBitmap(this.fragment.getActivity(), image, "evmevel-tempProfileCameraImage", RequestType.PROFILE);
        		} catch (Exception exc) {
        			Log.e(ProfileTabFragment.TAG, "ERROR ", exc);
        		}

				this.fragment.photoChanged = true;
			}
        	this.fragment.setAvatarClickListener();
        	break;}
        }
    }

	final ProfileTabFragment fragment;
}
