package com.evmevel.adapter;

import android.os.Handler;

import com.evmevel.tasks.FriendListTask;
import com.evmevel.service.CallbackReceiver;

import java.util.List;

/**
 * This extends the async task and passes the loaded list
 * on to the containing adapter.
 * @see FriendListTask
 */
class ListLoadTask extends FriendListTask 
{

	/**
	 * This constructor is called when we create this task from the
	 * containing adapter.
	 * @param owner the containing adapter
	 * @param receiver the calling session
	 * @param callbackHandler the handler for callbacks
	 */
	ListLoadTask(FriendListAdapter owner, CallbackReceiver receiver, Handler callbackHandler)
	{
		//call base
		super(receiver, callbackHandler);
		
		//set owner
		this.owner = owner;
		
	}
	
	/**
	 * This function is called when the task is finished on the background
	 * thread.  It passes the retrieved list on.
	 * @param result this should be a list of items
	 * @see FriendListTask
	 */
	@Override
	protected void onPostExecute(Object result)
	{
		
		//handle result
		onFriendsLoaded((List)result);
	
	}
	

	
	/**
	 * Runs on the main thread, called from onPostExecute. The base handling runs first, and then
	 * the loaded list replaces the items of the containing adapter.
	 */
	@Override
	protected void onFriendsLoaded(List friends)
	{
		
		super.onFriendsLoaded(friends);
		
		//add friends to adapter
		owner.setItems(friends);
	
	}
	
    /**
     * This holds the containing adapter.
     */
    final FriendListAdapter owner;

}
