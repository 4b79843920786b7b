/*
 * Dialog button listener that, whichever button is pressed, makes the ask tab's opinion button
 * clickable again.
 */
package com.evmevel.fragment;

import android.content.DialogInterface;

class AskTabDialogListener implements DialogInterface.OnClickListener
{
	final AskTabFragment askFragment;
	AskTabDialogListener(AskTabFragment fragment)
	{
		askFragment = fragment;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		askFragment.opinionButton.setClickable(true);
	}
}
