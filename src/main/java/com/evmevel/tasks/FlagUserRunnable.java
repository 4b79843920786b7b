/*
 * Flags a user through UserService on a separate thread. On success it sends an empty message with
 * what == 1 to the given Handler; on failure it sends nothing. startFlagUser builds the runnable
 * and starts it on a thread named "FlagUser".
 */
package com.evmevel.tasks;

import android.os.Handler;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.UserService;

public class FlagUserRunnable
        implements Runnable
{
    private CallbackReceiver session;
    private Handler handler;
    private String userId;
    private String reason;
    private String source;

    public FlagUserRunnable(CallbackReceiver session, Handler handler, String userId, String reason, String source)
    {
        this.session = session;
        this.handler = handler;
        this.userId = userId;
        this.reason = reason;
        this.source = source;
    }

    @Override
    public void run()
    {
        this.submitFlag();
    }

    /**
     * Always returns true, so it can serve as the success branch of the conditional in submitFlag.
     */
    private boolean sendSuccess()
    {
        handler.sendEmptyMessage(1);

        return true;
    }

    private boolean submitFlag()
    {
        // run discards this boolean, so the handler message is the only signal callers receive.
        return new UserService().flagUser(session, userId, reason, source).isSuccess() ? this.sendSuccess() : false;
    }

    public static void startFlagUser(CallbackReceiver session, Handler handler, String userId, String reason, String flagType)
    {
        Thread t;

        // The flagType argument becomes the runnable's source field.
        t = new Thread(new FlagUserRunnable(session, handler, userId, reason, flagType), "FlagUser");
        t.start();
    }
}
