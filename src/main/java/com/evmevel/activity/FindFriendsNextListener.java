/*
 * Click handler that forwards each click to next on the find friends screen it was built with.
 */
package com.evmevel.activity;

import android.view.View;

class FindFriendsNextListener
    implements android.view.View.OnClickListener
{

    FindFriendsNextListener(FindFriendsActivity findfriendsactivity)
    {
        activity = findfriendsactivity;
    }

    public void onClick(View view)
    {
        activity.next();
    }

    final FindFriendsActivity activity;
}
