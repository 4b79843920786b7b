package com.evmevel.adapter;

import com.evmevel.tasks.FetchDetailTask;
import com.evmevel.model.Friend;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;

/**
 * Saves one friend in the background. On completion it reports the result, with that friend, to
 * the contact adapter.
 */
class SaveResultTask extends FetchDetailTask
{

    /**
     * This simply calls the base constructor and then
     * stores the adapter and item.
     * @param owner the containing adapter
     * @param session the calling session
     * @param item the friend item
     */
    SaveResultTask(ContactListAdapter owner, CallbackReceiver session, Friend item)
    {

        //call base
        super(session);

        //save item
        this.owner = owner;
        this.item = item;

    }

    /**
     * This is called when the background task has finished
     * and returns the response from the server, a service result
     * object. We cast the result and pass it to the onResult method.
     * @param result this should be an output from the background thread
     * @see ServiceResult
     */
    @Override
    protected void onPostExecute(Object result)
    {

        //get result
        onResult((ServiceResult)result);

    }

    /**
     * This method passes the result to the adapter.
     * @param result the response from the server
     * @see ServiceResult
     */
    protected void onResult(ServiceResult result)
    {

        /** Inform the main adapter of the result. */
        owner.onInviteFinished(item, result);

        // Runs after every result, whatever its outcome, because no success check is made here.
        owner.trackView();

    }

    final ContactListAdapter owner;

    final Friend item;

}
