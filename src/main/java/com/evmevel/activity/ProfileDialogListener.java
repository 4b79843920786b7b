/*
 * Handles the buttons of ProfileTabPublic's confirmDialog, dismissing it first in both handled
 * cases. Positive then runs confirmAlternate or confirmDefault depending on alternateConfirm;
 * negative calls ProfileTabPublic.access$1000 with false.
 */
package com.evmevel.activity;

import android.content.DialogInterface;

class ProfileDialogListener implements DialogInterface.OnClickListener {
	
	final ProfileTabPublic tab;
	
	ProfileDialogListener(ProfileTabPublic tab){
		this.tab = tab;
	}
	
	@Override
	public void onClick(DialogInterface di, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE :
				tab.confirmDialog.dismiss();
				if (tab.alternateConfirm) {
					tab.confirmAlternate();
				} else {
					tab.confirmDefault();
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE :
				tab.confirmDialog.dismiss();
				ProfileTabPublic.access$1000(tab, false);
				break;
			default :
				break;
		}
	}
}
