/*
 * Fetches the friend stream count through QuestionService on a background thread. If the task was
 * built with refreshCache set, it also stores that count in the UserSession singleton as the vote
 * count.
 */
package com.evmevel.tasks;

import com.evmevel.UserSession;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.QuestionService;

public class CountTask
        extends BaseServiceTask
{
    /**
     * Set at construction and controls whether countUnread writes the count into the session.
     */
    private boolean refreshCache;

    public CountTask(CallbackReceiver service, boolean refreshCache)
    {
        super(service);
        this.refreshCache = refreshCache;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.countUnread(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected Integer countUnread(String... params)
    {
        QuestionService activation;
        Integer unread;

        activation = new QuestionService();
        unread = activation.getFriendStreamCount(this.service);

        if (this.refreshCache)
        {
            // The stored value is the same count that the task returns.
            UserSession.getInstance().setVoteCount(unread.intValue());
        }

        return unread;
    }
}
