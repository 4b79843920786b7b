/*
 * Clears the shared static unlinkDialog reference on EditUserProfile whenever any button of the
 * dialog is pressed, whatever its index.
 */
package com.evmevel.activity;

import android.content.DialogInterface;

class ClearSharedDialogListener implements DialogInterface.OnClickListener {

   final EditUserProfile profile;

   ClearSharedDialogListener(EditUserProfile impl) {
      profile = impl;
   }
   public void onClick(DialogInterface dialog, int which) {
      EditUserProfile.unlinkDialog = null;
   }

}
