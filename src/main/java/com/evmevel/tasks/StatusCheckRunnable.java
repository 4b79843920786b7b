/*
 * Asks AnswerService for blocked replies for a user on whichever thread runs it, then passes
 * whether the status was 200 to the subclass's onStatusResult.
 */
package com.evmevel.tasks;

import com.evmevel.service.AnswerService;
import com.evmevel.service.CallbackReceiver;

public abstract class StatusCheckRunnable
        implements Runnable
{
    private CallbackReceiver session;
    private String userId;

    public StatusCheckRunnable(CallbackReceiver session, String userId)
    {
        this.session = session;
        this.userId = userId;
    }

    @Override
    public void run()
    {
        onStatusResult(this.requestStatus());
    }

    /**
     * Called on the same thread that executes run(), which is not necessarily the main thread.
     */
    protected abstract void onStatusResult(boolean result);

    private boolean requestStatus()
    {
        AnswerService answerService;

        answerService = new AnswerService();

        return answerService.getBlockedReplies(this.session, this.userId).getStatus() == 200;
    }
}
