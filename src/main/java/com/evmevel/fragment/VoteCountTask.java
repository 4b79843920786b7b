/*
 * Count task for the vote tab: the result is cast to Integer, and only a count above zero calls
 * owner.updateBadge(), so zero or negative counts leave the badge alone.
 */
package com.evmevel.fragment;

import com.evmevel.tasks.CountTask;
import com.evmevel.service.CallbackReceiver;

class VoteCountTask extends CountTask {
    final VoteTabFragment owner;

    VoteCountTask(VoteTabFragment owner, CallbackReceiver callback, boolean requestBadgeData) {
        super(callback, requestBadgeData);
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(Object content) {
        onCountResult((Integer) content);
    }

    protected void onCountResult(Integer count) {
        if (count > 0)
            owner.updateBadge();
    }
}
