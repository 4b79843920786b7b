/*
 * Fetches a list of questions through the base list task and passes it, as loaded, to the vote
 * tab's startQuestions.
 */
package com.evmevel.activity;

import java.util.List;

import com.evmevel.model.Question;
import com.evmevel.tasks.ServiceListTaskBase;
import com.evmevel.service.CallbackReceiver;

class VoteListTask extends ServiceListTaskBase {

   protected void onPostExecute(Object message) {
      // The cast is unchecked, so elements are not verified as Question here; a mismatch would
      // surface only where the tab reads them.
      List<Question> _votes = (List<Question>) message;
      onVotesLoaded(_votes);
   }
   final VoteTab tab;
   VoteListTask(VoteTab impl, CallbackReceiver receiver) {
      super(receiver);
      tab = impl;
   }

   protected void onVotesLoaded(List<Question> message) {
      tab.startQuestions(message);
   }

}
