package com.evmevel.activity.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evmevel.fragment.ImageCallback;

class Register$1
    implements ImageCallback
{

    final Register register;

    @Override
    public void onImageResult(int requestCode, int resultCode)
    {
        // Only requestCode -1 is handled. The photo is re-read from photoPath, and resultCode is
        // passed to applyPhoto.
        switch(requestCode)
        {
        case -1: 
            Bitmap bitmap = BitmapFactory.decodeFile(register.photoPath);
            register.applyPhoto(bitmap, resultCode);
            break;
        }
    }

    Register$1(Register register)
    {
        this.register = register;
    }
}
