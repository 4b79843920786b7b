/*
 * Handles the friends lookup result by splitting the friends into existing users and suggestions,
 * passing each non-empty group to the screen's adapter, and closing the dialog.
 */
package com.evmevel.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.evmevel.model.Friend;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendListResponse;
import com.evmevel.tasks.FriendsTask;

class FindTwitterFriendsTask2 extends FriendsTask {
    final FindTwitterFriendsActivity activity;

    FindTwitterFriendsTask2(FindTwitterFriendsActivity activity, CallbackReceiver callbackHandler) {
        super(callbackHandler);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(Object o) {
        showFriends((FriendListResponse) o);
    }

    protected void showFriends(FriendListResponse listResponse) {
        List friends = listResponse.getFriends();
        List confirmed = new ArrayList();
        List suggestions = new ArrayList();
        if(friends.size() > 0) {
            for(Iterator iter = friends.iterator(); iter.hasNext();) {
                Friend friend = (Friend) iter.next();
                if(friend.isUser())
                    confirmed.add(friend);
                else
                    suggestions.add(friend);
            }

            // A group is set only when it is non-empty, so an empty group leaves the adapter's
            // earlier list. Example: three friends, two of them users, give setFriends two and
            // setSuggestions one.
            if(confirmed.size() > 0)
                activity.adapter.setFriends(confirmed);
            if(suggestions.size() > 0)
                activity.adapter.setSuggestions(suggestions);
        }

        // The dialog is hidden for every result, including an empty friend list.
        activity.dialog.hide();
    }
}
