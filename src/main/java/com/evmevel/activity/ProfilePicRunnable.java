package com.evmevel.activity;

import android.graphics.Bitmap;

class ProfilePicRunnable implements Runnable {
    final PhotoCompressTask owner;
    final Bitmap bitmap;

    ProfilePicRunnable(PhotoCompressTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Must run on the UI thread, since it shows the photo in the profile tab, which then
        // uploads it.
        owner.profileTab.showPhoto(bitmap, owner.profileTab.getCameraTabImagePath());
    }
}
