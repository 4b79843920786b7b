/*
 * Toggles the conversations notification flag on each click, mirrors it as a "true" or "false"
 * string in conversationsValue, redraws the conversationsCheck image and refreshes the
 * notification summary text.
 */
package com.evmevel.activity;

import android.view.View;

class EditProfileConversationsToggleListener implements View.OnClickListener {

   final EditUserProfile profile;

   EditProfileConversationsToggleListener(EditUserProfile impl) {
      profile = impl;
   }

   public void onClick(View v) {
      profile.conversationsOn = ! profile.conversationsOn;
      profile.conversationsValue = new Boolean(profile.conversationsOn).toString();
      profile.setCheckImage(profile.conversationsOn, profile.conversationsCheck);
      profile.updateNotificationText();
   }

}
