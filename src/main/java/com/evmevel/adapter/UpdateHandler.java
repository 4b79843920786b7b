package com.evmevel.adapter;

import android.os.Handler;
import android.os.Message;

import com.evmevel.service.PagedResponse;

/**
 * Main-thread handler that applies a paged category response to the adapter and then redraws it.
 */
class UpdateHandler extends Handler 
{
    
    /** 
	 * This saves the containing adapter.
	 * @param owner the containing adapter
	 */
	UpdateHandler(CategoryAdapter owner)
	{
		
		// The no-argument Handler binds to the looper of the thread that creates it, so this must
		// be built on the main thread.
		super();
		this.owner = owner;
	
	}
	
	/**
	 * This handles update messages and redraws the interface
	 * in the main thread when new data is available.
	 */
	@Override
	public void handleMessage(Message msg)
	{

		//is this the right message id?
        if (111 == msg.what) 
		{

			//save new ones
			PagedResponse response = (PagedResponse)msg.obj;
			// Only message 111 reaches here, and its obj must be a PagedResponse or the cast
			// throws.
			owner.setCategories(response.getItems());
			
			//redraw
			owner.notifyDataSetChanged();
			
		}

	}
	
	final CategoryAdapter owner; 

}
