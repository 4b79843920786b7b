/*
 * Click listener whose only action is to have the ask tab fragment update its contacts count.
 */
package com.evmevel.fragment;

import android.view.View;

class AskTabSubmitListener implements View.OnClickListener
{
	final AskTabFragment askFragment;
	AskTabSubmitListener(AskTabFragment fragment)
	{
		askFragment = fragment;
	}
	
	@Override
	public void onClick(View v) 
    {
		askFragment.updateContactsCount();
	}
}
