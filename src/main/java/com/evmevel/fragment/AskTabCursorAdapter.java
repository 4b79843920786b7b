/*
 * Contact list adapter for the ask tab that sends the base class's selection-mode hook on to the
 * fragment, passing the flag unchanged as the no-contacts visibility.
 */
package com.evmevel.fragment;

import android.app.Activity;
import android.database.Cursor;

import com.evmevel.adapter.ContactListAdapter2;

class AskTabCursorAdapter extends ContactListAdapter2
{
	final AskTabFragment askFragment;
	AskTabCursorAdapter(AskTabFragment fragment, Activity activity, int layout, Cursor c,String[] from, int[] to)
	{
		super(activity,layout,c,from,to);
		askFragment = fragment;
	}

	@Override
	protected void setSelectionMode(boolean allowMultipleSelects)
    {
    	askFragment.setNoContactsVisible(allowMultipleSelects);
    }
}
