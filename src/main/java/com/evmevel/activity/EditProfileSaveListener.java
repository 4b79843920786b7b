/*
 * Click handler that passes straight to the profile's onTwitterSharingClicked, ignoring the
 * clicked view.
 */
package com.evmevel.activity;

import android.view.View;

class EditProfileSaveListener implements View.OnClickListener {

   final EditUserProfile profile;

   EditProfileSaveListener(EditUserProfile impl) {
      profile = impl;
   }
   public void onClick(View v) {
      profile.onTwitterSharingClicked();
   }

}
