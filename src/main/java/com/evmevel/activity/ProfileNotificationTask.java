/*
 * Fetches a count for ProfileTab, stores it as pendingCount and shows it in the friend-requests
 * badge.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.FetchNotificationsTask;

class ProfileNotificationTask extends FetchNotificationsTask {

    final ProfileTab profileTab;

    ProfileNotificationTask(ProfileTab r, CallbackReceiver b) {
      super(b);
      profileTab = r;
    }

    @Override
    protected void onPostExecute(Object data) {
      handleResult((ServiceResult) data);
    }

    protected void handleResult(ServiceResult result) {
      // A failed result changes nothing, leaving the old count and badge. The body must be a
      // decimal integer, or Integer.valueOf throws NumberFormatException.
      if (result.isSuccess()) {
        profileTab.pendingCount = Integer.valueOf(result.getBody());
        // For example, a body of 3 shows the text 3 and the indicator, while 0 or a negative
        // number hides the indicator.
        if (profileTab.pendingCount > 0 ) {
          profileTab.friendRequestsText.setText("" + profileTab.pendingCount);
          profileTab.friendRequestsIndicatorLayout.setVisibility(View.VISIBLE);
        } else {
          profileTab.friendRequestsIndicatorLayout.setVisibility(View.GONE);
        }
      }
    }
  }
