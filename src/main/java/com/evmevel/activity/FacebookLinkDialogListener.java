/*
 * On a dialog button press, starts an UnlinkFacebookConfirmListener task for the "facebook"
 * account using the profile's HTTP service, then clears EditUserProfile's static unlinkDialog
 * reference.
 */
package com.evmevel.activity;

import android.content.DialogInterface;

import com.evmevel.service.FacebookManager;

class FacebookLinkDialogListener implements DialogInterface.OnClickListener {

   final EditUserProfile profile;
   final FacebookManager account;

   FacebookLinkDialogListener(EditUserProfile impl, FacebookManager acct) {
      profile = impl;
      account = acct;
   }

   public void onClick(DialogInterface dialog, int which) {
      new UnlinkFacebookConfirmListener(this, profile.getHttpService()).execute("facebook");
      EditUserProfile.unlinkDialog = null;
   }

}
