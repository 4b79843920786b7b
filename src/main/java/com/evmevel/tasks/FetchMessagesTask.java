/*
 * Fetches flags for an owner id through ContentService on a background thread and posts the
 * resulting list to a Handler. It extends AsyncTask directly, so it keeps its own receiver and
 * handler instead of using a shared base. A 200 response sends the items, and any other status
 * sends null.
 */
package com.evmevel.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ContentService;
import com.evmevel.service.PagedResponse;

public class FetchMessagesTask
        extends AsyncTask
{
    /**
     * Holds the constructor's service argument and is passed to getFlags.
     */
    private CallbackReceiver session;
    private Handler handler;

    public FetchMessagesTask(CallbackReceiver service, Handler handler)
    {
        this.session = service;
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchMessages(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected List fetchMessages(String... params)
    {
        return this.requestMessages(params[0]);
    }

    private List requestMessages(String ownerId)
    {
        List messages;
        ContentService messageService;
        PagedResponse response;

        messages = null;
        messageService = new ContentService();
        response = messageService.getFlags(this.session, ownerId);

        // Only a 200 response yields items; otherwise null is returned and forwarded, so the
        // handler must accept a null obj.
        if (response.getStatus() == 200)
        {
            messages = response.getItems();
        }

        return messages;
    }

    protected void postMessages(List result)
    {
        Message msg = new Message();
        // Handlers identify this result by what == 666.
        msg.what = 666;
        msg.obj = result;

        this.handler.sendMessage(msg);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // onPostExecute runs on the main thread, so the message is sent from there.
        this.postMessages((List) result);
    }
}
