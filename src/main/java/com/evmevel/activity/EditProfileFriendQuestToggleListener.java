/*
 * Inverts friendQuestOn and keeps three things in step with it: its "true" or "false" string in
 * friendQuestValue, the friendQuestCheck image, and the notification summary text.
 */
package com.evmevel.activity;

import android.view.View;

class EditProfileFriendQuestToggleListener implements View.OnClickListener {

   final EditUserProfile profile;

   EditProfileFriendQuestToggleListener(EditUserProfile impl) {
      profile = impl;
   }

   public void onClick(View v) {
      profile.friendQuestOn = ! profile.friendQuestOn;
      profile.friendQuestValue = new Boolean(profile.friendQuestOn).toString();
      profile.setCheckImage(profile.friendQuestOn, profile.friendQuestCheck);
      profile.updateNotificationText();
   }

}
