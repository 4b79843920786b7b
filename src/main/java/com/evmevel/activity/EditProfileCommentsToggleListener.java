/*
 * Flips the comments notification flag, stores it as the string "true" or "false" in
 * commentsValue, redraws its check image and refreshes the notification summary text.
 */
package com.evmevel.activity;

import android.view.View;

class EditProfileCommentsToggleListener implements View.OnClickListener {

   final EditUserProfile profile;

   EditProfileCommentsToggleListener(EditUserProfile impl) {
      profile = impl;
   }

   public void onClick(View v) {
      profile.commentsOn = ! profile.commentsOn;
      profile.commentsValue = new Boolean(profile.commentsOn).toString();
      profile.setCheckImage(profile.commentsOn, profile.commentsCheck);
      profile.updateNotificationText();
   }

}
