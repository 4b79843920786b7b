/*
 * Click handler that forwards each click to goBack on the find friends screen it was built with.
 */
package com.evmevel.activity;

import android.view.View;

class FindFriendsBackListener
    implements android.view.View.OnClickListener
{

    FindFriendsBackListener(FindFriendsActivity findfriendsactivity)
    {
        activity = findfriendsactivity;
    }

    public void onClick(View view)
    {
        activity.goBack();
    }

    final FindFriendsActivity activity;
}
