package com.evmevel.activity;

import com.evmevel.adapter.ContactListAdapter;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;

/**
 * Contact list adapter that also logs an invite-Facebook-user event whenever a view is tracked.
 */
class FacebookFriendsTask extends ContactListAdapter {
    final FindFacebookFriendsOld findFacebookFriends;

    FacebookFriendsTask(FindFacebookFriendsOld findFacebookFriends, CallbackReceiver callbackReciever, int resourceId) {
      super(callbackReciever, resourceId);
      this.findFacebookFriends = findFacebookFriends;
    }

    @Override
    protected void trackView() {
      // Base tracking runs before the analytics event.
      super.trackView();
      Analytics.logInviteFacebookUser();
    }
  }
