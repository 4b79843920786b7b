package com.evmevel.activity;

import com.evmevel.tasks.ServiceAnswerTaskBase;
import com.evmevel.model.QuestionDetail;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;

class VoteRecordTask extends ServiceAnswerTaskBase {

   final VoteTab tab;
   final QuestionDetail vote;
   VoteRecordTask(VoteTab impl, CallbackReceiver receiver, QuestionDetail question) {
      super(receiver);
      tab = impl;
      vote = question;
   }

   protected void onPostExecute(Object message) {
      ServiceResult result = (ServiceResult) message;
      onVoteRecorded(result);
   }

   /**
    * On success the tab drops the answer from its kept votes; base handling follows on either path.
    */
   protected void onVoteRecorded(ServiceResult result) {
      if (result.isSuccess()) {
         tab.removeCastVote(vote);
      }
      // keep the answer only on failure
      else {
         tab.castVotes.add(vote);
      }
      // Runs after the tab update, so the tab sees the outcome first.
      super.onPostExecute(result);
   }

}
