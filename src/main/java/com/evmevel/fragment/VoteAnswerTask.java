package com.evmevel.fragment;

import com.evmevel.model.QuestionDetail;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.ServiceAnswerTaskBase;

class VoteAnswerTask extends ServiceAnswerTaskBase {

    private final VoteTabFragment fragment;
    final QuestionDetail answer;

    VoteAnswerTask(VoteTabFragment fragment, CallbackReceiver extra, QuestionDetail answer) {
        super(extra);
        this.fragment = fragment;
        this.answer = answer;
    }

    @Override
    protected void onPostExecute(Object result) {
        handleAnswer((ServiceResult)result);
    }

    /**
     * A saved answer goes to removeAnswered, and a failed one is added to answeredVotes. The base
     * onPostExecute runs after either branch.
     */
    protected void handleAnswer(ServiceResult result) {
        if(result.isSuccess()) {
            fragment.removeAnswered(answer);
        } else {
            fragment.answeredVotes.add(answer);
        }
        super.onPostExecute(result);
    }
}
