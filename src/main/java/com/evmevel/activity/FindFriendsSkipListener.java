/*
 * Click handler that forwards each click to skip on the find friends screen it was built with.
 */
package com.evmevel.activity;

import android.view.View;

class FindFriendsSkipListener
    implements android.view.View.OnClickListener
{

    FindFriendsSkipListener(FindFriendsActivity findfriendsactivity)
    {
        activity = findfriendsactivity;
    }

    public void onClick(View view)
    {
        activity.skip();
    }

    final FindFriendsActivity activity;
}
