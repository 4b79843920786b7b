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
        // Must run on the UI thread, since it updates the owner's profile image view.
        owner.owner.showProfileImage(bitmap, owner.owner.profileImage);
    }
}
