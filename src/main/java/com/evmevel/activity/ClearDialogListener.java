package com.evmevel.activity;

import android.content.DialogInterface;

class ClearDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

   final EditUserProfile profile;

   ClearDialogListener(EditUserProfile impl) {
      profile = impl;
   }
   public void onClick(DialogInterface dialog, int which) {
      // Only clears the static dialog reference; nothing is unlinked.
      EditUserProfile.unlinkDialog = null;
   }

   public void onDismiss(DialogInterface dialog) {
      // Back or a touch outside closes the dialog too; the next tap shows one again.
      EditUserProfile.unlinkDialog = null;
   }

}
