package com.evmevel.adapter;

import android.view.View;

import com.evmevel.activity.ActivityLauncher;
import com.evmevel.analytics.Analytics;
import com.evmevel.model.User;

/**
 * This handles clicks on a user and opens
 * that user's profile.
 */
class ActionClickListener implements View.OnClickListener 
{

	/**
	 * This saves the containing list and assigned item.
	 * @param owner the containing list
	 * @param item the selected item
	 */
	ActionClickListener(ContactSelectAdapter owner, User item)
	{
		
		// The owner supplies the context for starting the profile activity. This listener's class
		// name is passed as the caller's name.
		this.owner = owner;
		this.item = item;
	
	}
	
	/**
	 * This is called whenever the user clicks on the item.
	 * @param view this is the view that is clicked
	 */
	@Override
	public void onClick(View view) 
	{

		//track event
        Analytics.logSearchProfileClick();
		
		//launch profile
		ActivityLauncher.startProfileActivity(owner.context, item.getUserId(), getClass().getName());
    	
	}
	
	/**
	 * This is the containing list, which provides the context.
	 */
	final ContactSelectAdapter owner;
	
	/**
	 * This is the user whose profile is opened on the click.
	 */
	final User item;
	

}
