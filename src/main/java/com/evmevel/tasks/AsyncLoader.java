/*
 * Fetches one question through QuestionService on a background thread and returns the
 * PagedResponse to the base task.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;
import com.evmevel.service.QuestionService;

public class AsyncLoader
        extends BaseServiceTask
{
    public AsyncLoader(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchCount(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected PagedResponse fetchCount(String... params)
    {
        QuestionService activation;
        PagedResponse response;

        activation = new QuestionService();
        // params[0] is passed unchanged to getQuestion, so at least one string is required and any
        // extra strings are ignored.
        response = activation.getQuestion(this.service, params[0]);

        return response;
    }
}
