/*
 * Runs a search, restarts the vote tab's questions with the returned page, and records the id of
 * the page's last question as the tab's moderatedVoteId.
 */
package com.evmevel.activity;

import java.util.List;

import com.evmevel.tasks.SearchTask;
import com.evmevel.model.Question;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;

class VoteResultTask extends SearchTask {

   protected void onPostExecute(Object message) {
      PagedResponse _response = (PagedResponse) message;
      onResultsLoaded(_response);
   }
   final VoteTab tab;
   VoteResultTask(VoteTab impl, CallbackReceiver receiver) {
      super(receiver);
      tab = impl;
   }

   protected void onResultsLoaded(PagedResponse message) {
      final List<Question> votes = message.getItems();
      
      tab.restartQuestions(votes);
      
      // An empty page leaves moderatedVoteId unchanged; with 3 items, the id at index 2 is stored.
      int i = votes.size();
      if (i > 0) {
         Question q = votes.get(i - 1);
         tab.moderatedVoteId = q.getId();
      }

   }

}
