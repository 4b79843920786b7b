/*
 * Calls QuestionService.shareQuestion on a background thread with a question id and two stream
 * values.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.QuestionService;
import com.evmevel.service.ServiceResult;

public class SaveTask
        extends AbstractServiceTask
{
    public SaveTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.updateSettings(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected ServiceResult updateSettings(String... params)
    {
        QuestionService saver;
        String questionId;
        String publicStream;
        String privateStream;

        // Expects params as {questionId, publicStream, privateStream}.
        questionId = params[0];
        publicStream = params[1];
        privateStream = params[2];

        saver = new QuestionService();

        saver.shareQuestion(this.service, questionId, publicStream, privateStream);

        // The share call's outcome is not kept, and the task always passes null to onPostExecute.
        return null;
    }
}
