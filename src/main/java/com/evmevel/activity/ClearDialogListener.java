package com.evmevel.activity;

import android.content.DialogInterface;

class ClearDialogListener implements DialogInterface.OnClickListener {

   final EditUserProfile profile;

   ClearDialogListener(EditUserProfile impl) {
      profile = impl;
   }
   public void onClick(DialogInterface dialog, int which) {
      // Only clears the static dialog reference; nothing is unlinked.
      EditUserProfile.unlinkDialog = null;
   }

}
