/*
 * Adds a reply through ReplyService on a background thread, sent either as text or as a file, and
 * reports whether the status was 200.
 */
package com.evmevel.tasks;

import java.io.File;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ReplyService;

public class ServiceBooleanTaskBase
        extends BaseServiceTask
{
    public ServiceBooleanTaskBase(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.uploadFile(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected Boolean uploadFile(String... params)
    {
        // params are {answerId, text or path, flag}; only the exact string "true" selects the text
        // branch.
        return this.upload(params[0], params[1], params[2].equals("true"));
    }

    private boolean upload(String answerId, String text, boolean isMarkdown)
    {
        ReplyService activation;

        activation = new ReplyService();

        // When the flag is true, the text is sent with no file. Otherwise the second string is
        // treated as a file path and sent as a File with null text.
        return ((isMarkdown) ?
                activation.addReply(this.service, answerId, text, null) :
                activation.addReply(this.service, answerId, null, new File(text))).getStatus() == 200;
    }
}
