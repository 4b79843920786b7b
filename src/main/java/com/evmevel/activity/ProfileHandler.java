/*
 * Acts only on messages whose what is -1. It hides progress if the tab had already loaded, then
 * marks the tab loaded and stores message.obj as its Boolean pending flag.
 */
package com.evmevel.activity;

import android.os.Handler;
import android.os.Message;

class ProfileHandler extends Handler
{

    ProfileHandler(ProfileTabPublic profiletabpublic)
    {
        super();
        profile = profiletabpublic;
    }

    public void handleMessage(Message message)
    {
        if(-1 == message.what)
        {
            if(profile.loaded)
                profile.showProgress(false);
            profile.loaded = true;
            profile.pendingFlag = (Boolean)message.obj;
        }
    }

    final ProfileTabPublic profile;
}
