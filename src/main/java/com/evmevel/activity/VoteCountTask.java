/*
 * Runs the count task and calls the vote tab's updateVotedCount only when the loaded count is
 * positive.
 */
package com.evmevel.activity;

import com.evmevel.tasks.CountTask;
import com.evmevel.service.CallbackReceiver;

class VoteCountTask extends CountTask {

   protected void onPostExecute(Object message) {
      Integer _count = (Integer) message;
      onCountLoaded(_count);
   }
   final VoteTab tab;
   VoteCountTask(VoteTab impl, CallbackReceiver receiver, boolean flag) {
      super(receiver, flag);
      tab = impl;
   }

   protected void onCountLoaded(Integer message) {
      // Auto-unboxing means a null count throws NullPointerException here; zero or negative counts
      // do nothing.
      if (message > 0) {
         tab.updateVotedCount();
      }
   }

}
