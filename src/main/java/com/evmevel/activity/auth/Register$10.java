package com.evmevel.activity.auth;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evmevel.util.ImageUtil;

class Register$10 extends Handler
{

    final Register register;

    @Override
    public void handleMessage(Message message)
    {
        // Only what == -1 with a non-null Bitmap is handled.
        if(-1 == message.what)
        {
            Bitmap bm = (Bitmap)message.obj;
            if(null != bm)
            {
                try
                {
                    ImageUtil.saveUnderSizeLimit(bm, register.photoPath);
                }
                catch(Exception e)
                {
                    // A failed save is only logged and the bitmap is still shown. The view can
                    // then show an image with no file at photoPath.
                    Log.e(Register.TAG, "Error writing twitter image to file", e);
                }
                register.photoView.setImageBitmap(bm);
            }
        }
    }

    Register$10(Register register)
    {
        super();
        this.register = register;
    }
}
