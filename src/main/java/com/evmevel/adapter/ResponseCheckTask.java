package com.evmevel.adapter;

import com.evmevel.tasks.SearchQueryTask;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;

/**
 * Search task whose result is added to the question list as its next page, but only when the
 * response reports success. A failed search leaves the current items in place.
 */
class ResponseCheckTask extends SearchQueryTask
{
    
    /**
     * This simply calls the base.
     * @param owner the containing list
     * @param session the calling session object
     */
    ResponseCheckTask(QuestionListAdapter2 owner, CallbackReceiver session)
    {
    
        //call base
        super(session);
        
        //save list
        this.owner = owner;
    
    }
    
    /**
     * This method parses the output of the background
     * methods which should be a response with a set of items.
     */
    @Override
    protected void onPostExecute(Object result)
    {
    
        //handle response
        handleResponse((PagedResponse)result);
    
    }
    
    /**
     * This checks response is successful and then adds the
     * items to the containing list.
     * @param response the paged response from the task
     */
    protected void handleResponse(PagedResponse response)
    {
        
        //add response
        if (response.isSuccess())
            owner.addPage(response.getItems());
    
    }

    final QuestionListAdapter2 owner;
}
