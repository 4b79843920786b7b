/*
 * Fetches answers for an owner id through QuestionService on a background thread and keeps the
 * last response in a field. After the base class's post-execute step, it sends that response to a
 * Handler as message 1.
 */
package com.evmevel.tasks;

import android.os.Handler;
import android.os.Message;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;
import com.evmevel.service.QuestionService;

public class FetchStatusTask
        extends BaseServiceTask
{
    /**
     * Package-visible copy of the latest response, written on the background thread by
     * requestStatus.
     */
    PagedResponse status;
    Handler handler;

    public FetchStatusTask(CallbackReceiver service, Handler handler)
    {
        super(service);
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchStatus(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected PagedResponse fetchStatus(String... params)
    {
        return requestStatus(params[0]);
    }

    private PagedResponse requestStatus(String ownerId)
    {
        QuestionService service;
        service = new QuestionService();
        // Only the owner id varies; the other three arguments are fixed values.
        status = service.getAnswers(this.service, ownerId, "0", "0", false);

        return status;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        this.deliverStatus((PagedResponse) result);
    }

    protected void deliverStatus(PagedResponse result)
    {
        // The base class's onPostExecute runs before the handler receives the message.
        super.onPostExecute(result);

        Message msg = new Message();
        // Receivers identify this result by what == 1.
        msg.what = 1;
        msg.obj = result;

        handler.sendMessage(msg);
    }
}
