/*
 * Touch handler that shows dialog 0 on the profile editor. It returns false, so the event stays
 * unconsumed and the view still handles the touch.
 */
package com.evmevel.activity;

import android.view.MotionEvent;
import android.view.View;

class ShowDialogTouchListener
    implements android.view.View.OnTouchListener
{

    ShowDialogTouchListener(EditUserProfile edituserprofile)
    {
        profile = edituserprofile;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        profile.showDialog(0);
        return false;
    }

    final EditUserProfile profile;
}
