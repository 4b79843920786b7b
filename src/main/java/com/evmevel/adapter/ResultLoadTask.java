package com.evmevel.adapter;

import android.os.Handler;

import com.evmevel.tasks.FriendLoadTask;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendListResponse;

/**
 * This extends the load task to manage loading friend results.
 * It overrides the method that is called when these are available
 * and sets the items in the containing adapter.
 * @see FriendLoadTask
 */
class ResultLoadTask extends FriendLoadTask
{

	/**
	 * This simply caches the owner.
	 * @param owner the containing adapter
	 * @param session the calling session
	 * @param callbackHandler the handler for callbacks
	 */
	ResultLoadTask(FriendListAdapter owner, CallbackReceiver session, Handler callbackHandler)
    {
	
		//call base
		super(session, callbackHandler);
		
		//save adapter
		this.owner = owner;
    
    }
	
	/**
	 * This method is called with the friend response
	 * from the background thread.
	 * @param result a friend response
	 */
	@Override
	protected void onPostExecute(Object result)
	{
		
		//notify
		notifyUsersLoaded((FriendListResponse)result);
	
	}
	

	
	/**
	 * This method notifies the adapter that the friend load task has
	 * finished.  It sets the loaded friends as the items
	 * of the adapter.
	 * @param response this should contain the set of friends
	 * @see FriendLoadTask
	 */
	@Override
	protected void notifyUsersLoaded(FriendListResponse response)
	{

		//notify base class
		super.notifyUsersLoaded(response);

		//add items
		owner.setItems(response.getFriends());

	}

	
	/**
	 * This holds the containing adapter.
	 */
	final FriendListAdapter owner;
    
}
