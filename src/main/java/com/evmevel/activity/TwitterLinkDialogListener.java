/*
 * On any dialog button press, starts a ProfileUnlinkTask for "twitter" with the profile's HTTP
 * service, then clears the static unlinkDialog reference.
 */
package com.evmevel.activity;

import android.content.DialogInterface;

class TwitterLinkDialogListener implements DialogInterface.OnClickListener {

   final EditUserProfile profile;

   TwitterLinkDialogListener(EditUserProfile impl) {
      profile = impl;
   }

   public void onClick(DialogInterface dialog, int which) {
      new ProfileUnlinkTask(this, profile.getHttpService()).execute("twitter");
      EditUserProfile.unlinkDialog = null;
   }

}
