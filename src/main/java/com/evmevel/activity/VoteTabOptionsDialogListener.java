/*
 * Maps the options dialog's item index to an action: 0 shares via Facebook, 1 via SMS, 2 cancels
 * the dialog, and any other index does nothing.
 */
package com.evmevel.activity;

import android.content.DialogInterface;

class VoteTabOptionsDialogListener implements DialogInterface.OnClickListener {

   final VoteTab tab;

   VoteTabOptionsDialogListener(VoteTab impl) {
      tab = impl;
   }
   public void onClick(DialogInterface dialog, int which) {
      switch (which) {
         case 0:
            tab.shareViaFacebook();
            break;
         case 1:
            tab.shareViaSms();
            break;
         case 2:
            dialog.cancel();
            break;
      }

   };

}
