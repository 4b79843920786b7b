/*
 * Marks an answer helpful through AnswerService on a separate thread named "SetAnswerHelpful" and
 * records an analytics event when the server returns 200.
 */
package com.evmevel.tasks;

import com.evmevel.analytics.Analytics;
import com.evmevel.service.AnswerService;
import com.evmevel.service.CallbackReceiver;

public class MarkHelpfulRunnable
        implements Runnable
{
    private CallbackReceiver session;
    private String answerId;

    public MarkHelpfulRunnable(CallbackReceiver session, String answerId)
    {
        this.session = session;
        this.answerId = answerId;
    }

    @Override
    public void run()
    {
        this.markHelpful();
    }

    private boolean markHelpful()
    {
        boolean result;
        AnswerService service;

        result = false;

        service = new AnswerService();

        // Only a 200 status counts as success and triggers the tracking call.
        if (service.markHelpful(this.session, answerId).getStatus() == 200)
        {
            result = true;

            Analytics.trackAnswerHelpful();
        }

        // run drops this value, so callers get no result; the usual entry point is
        // startMarkHelpful.
        return result;
    }

    public static void startMarkHelpful(CallbackReceiver session, String answerId)
    {
        Thread t;

        t = new Thread(new MarkHelpfulRunnable(session, answerId), "SetAnswerHelpful");
        t.start();
    }
}
