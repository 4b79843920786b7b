/*
 * Holds two helpers for the Facebook friend screens. FacebookFriendsTask is a ContactListAdapter
 * that adds an invite analytics event to the base view tracking. FacebookFriendsLoadTask is a
 * FriendsTask whose result is split into registered and unregistered friends, which fill the
 * invite adapter of FindFacebookFriends before that screen's progress dialog is hidden.
 */
package com.evmevel.activity;

import com.evmevel.activity.friends.FindFacebookFriendsOld;
import com.evmevel.adapter.ContactListAdapter;
import com.evmevel.analytics.Analytics;
import com.evmevel.model.Friend;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendListResponse;
import com.evmevel.tasks.FriendsTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FacebookFriendsTask extends ContactListAdapter {
    final FindFacebookFriendsOld findFacebookFriends;

    FacebookFriendsTask(FindFacebookFriendsOld findFacebookFriends, CallbackReceiver callbackReciever, int resourceId) {
      super(callbackReciever, resourceId);
      this.findFacebookFriends = findFacebookFriends;
    }

    @Override
    protected void trackView() {
      // The base tracking runs first, so the invite event is logged in addition to it, not instead
      // of it.
      super.trackView();
      Analytics.logInviteFacebookUser();
    }
  }

class FacebookFriendsLoadTask extends FriendsTask
{

    FacebookFriendsLoadTask(FindFacebookFriends findfacebookfriends, CallbackReceiver callbackreceiver)
    {
        super(callbackreceiver);
        friends = findfacebookfriends;
    }

    /**
     * The result is cast to FriendListResponse; an object of another type throws
     * ClassCastException here.
     */
    protected void onPostExecute(Object obj)
    {
        onFriendsLoaded((FriendListResponse)obj);
    }

    protected void onFriendsLoaded(FriendListResponse friendlistresponse)
    {
        List list = friendlistresponse.getFriends();
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        // An empty list skips both setters, so the adapter keeps whatever it already held.
        if(list.size() > 0)
        {
            Iterator iterator = list.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                Friend friend = (Friend)iterator.next();
                if(friend.isRegistered())
                    arraylist.add(friend);
                else
                    arraylist1.add(friend);
            } while(true);
            // A setter runs only for a non-empty group. For example, 3 friends with 2 registered
            // gives setFriends two friends and setSuggestions one.
            if(arraylist.size() > 0)
                friends.inviteAdapter.setFriends(arraylist);
            if(arraylist1.size() > 0)
                friends.inviteAdapter.setSuggestions(arraylist1);
        }
        // Runs whether or not the list was empty.
        friends.progressDialog.hide();
    }

    final FindFacebookFriends friends;
}
