/*
 * Click handler whose only action is to call unlinkFacebook on the edit profile screen it was
 * built with.
 */
package com.evmevel.activity;

import android.view.View;

class EditProfileCancelListener
    implements android.view.View.OnClickListener
{

    EditProfileCancelListener(EditUserProfile edituserprofile)
    {
        profile = edituserprofile;
    }

    public void onClick(View view)
    {
        profile.unlinkFacebook();
    }

    final EditUserProfile profile;
}
