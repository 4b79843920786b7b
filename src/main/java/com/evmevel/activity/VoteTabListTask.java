/*
 * Fetches messages and shows them in a ReportPopup for the vote tab's current vote id, passing
 * whether the session user is a moderator.
 */
package com.evmevel.activity;

import android.os.Handler;

import java.util.List;

import com.evmevel.UserSession;
import com.evmevel.tasks.FetchMessagesTask;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.view.popup.ReportPopup;

class VoteTabListTask extends FetchMessagesTask {

   protected void onPostExecute(Object message) {
      List messages = (List) message;
      postMessages(messages);
   }
   final VoteTab tab;
   VoteTabListTask(VoteTab impl, CallbackReceiver receiver, Handler messageHandler) {
      super(receiver, messageHandler);
      tab = impl;
   }

   /**
    * onPostExecute routes the list here, and this override replaces the base task's own posting.
    */
   @Override
   protected void postMessages(List messages) {
      // A new popup is built and shown for each completed fetch.
      new ReportPopup(tab.getHttpService(), tab.currentVoteId, UserSession.getInstance().isModerator(), true, messages).showPopup(tab.getHttpService());
   }

}
