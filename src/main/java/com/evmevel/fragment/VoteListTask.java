/*
 * List task whose result sets the fragment's question list, sets the vote count to the list size
 * and then starts voting from that list, in that order.
 */
package com.evmevel.fragment;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.ServiceListTaskBase;

import java.util.List;

class VoteListTask extends ServiceListTaskBase {

    private final VoteTabFragment fragment;

    VoteListTask(VoteTabFragment fragment, CallbackReceiver extra) {
        super(extra);
        this.fragment = fragment;
    }

    @Override
    protected void onPostExecute(Object array) {
        // The result is cast to List, so any other result type throws ClassCastException here.
        handleList((List<?>)array);
    }

    protected void handleList(List<?> array) {
        fragment.setQuestionList(array);
        fragment.setVoteCount(array.size());
        fragment.startFromList(array);
    }
}
