/*
 * Runnable that selects the last row of the conversation fragment's list, using the row count at
 * the time it runs.
 */
package com.evmevel.fragment;

class ScrollToLastItemRunnable implements Runnable
{
	final ConversationHandler holder;

	ScrollToLastItemRunnable(ConversationHandler holder)
	{
		this.holder = holder;
	}

	@Override
	public void run() 
	{
		holder.fragment.listView.setSelection(holder.fragment.listView.getCount() - 1);
	}
}
