/*
 * Task whose finished result, a list of questions, is handed unchanged to the vote tab through
 * setQuestions.
 */
package com.evmevel.activity;

import java.util.List;

import com.evmevel.model.Question;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.ServiceListTaskBase;

class VoteLoadTask extends ServiceListTaskBase {
    final VoteTab tab;

    VoteLoadTask(VoteTab tab, CallbackReceiver receiver) {
        super(receiver);

        this.tab = tab;
    }

    @Override
    protected void onPostExecute(Object result) {
        showVotes((List<Question>) result);
    }

    protected void showVotes(List<Question> questions) {
        tab.setQuestions(questions);
    }
}
