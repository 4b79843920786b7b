/*
 * Posts an answer through AnswerService on a background thread, built from the first
 * QuestionDetail passed to execute.
 */
package com.evmevel.tasks;

import com.evmevel.model.QuestionDetail;
import com.evmevel.service.AnswerService;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;

public class ServiceAnswerTaskBase
        extends BaseServiceTask
{
    public ServiceAnswerTaskBase(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        // The arguments are copied into a QuestionDetail array, so every argument must be a
        // QuestionDetail or ArrayStoreException is thrown.
        return this.uploadImages(java.util.Arrays.copyOf(params, params.length, QuestionDetail[].class));
    }

    protected ServiceResult uploadImages(QuestionDetail... params)
    {
        ServiceResult result;
        AnswerService activation;
        QuestionDetail group;

        activation = new AnswerService();
        group = params[0];
        // The answer uses the detail's secondary text, its id and its selected choice.
        result = activation.addAnswer(this.service, group.getSecondaryText(), group.getId(), group.getSelectedChoice());

        return result;
    }
}
