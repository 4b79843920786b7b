/*
 * Runs the friends task and, on completion, replaces the share screen's contact adapter items with
 * the friends from the response.
 */
package com.evmevel.activity;

import com.evmevel.tasks.FriendsTask;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendListResponse;

class ShareQuestionResultTask extends FriendsTask {

   final ShareQuestionActivity activity;
   ShareQuestionResultTask(ShareQuestionActivity impl, CallbackReceiver receiver) {
      super(receiver);
      activity = impl;
   }

   protected void onPostExecute(Object message) {
      FriendListResponse response = (FriendListResponse) message;
      onShareResult(response);
   }

   protected void onShareResult(FriendListResponse result) {
      // Unlike ShareContactsLoadTask, which calls setGroupedItems, this fills the same adapter
      // through setItems with the response's friend list.
      activity.contactAdapter.setItems(result.getFriends());
   }

}
