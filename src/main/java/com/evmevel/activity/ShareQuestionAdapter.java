/*
 * Contact list adapter for the share screen that sends one question invite per friend and flags
 * the friend once the invite finishes. Each invite runs a new ProfileSaveTask with the friend's
 * user id and the activity's question id and message.
 */
package com.evmevel.activity;

import com.evmevel.adapter.ContactListAdapter;
import com.evmevel.tasks.SaveTask;
import com.evmevel.model.Friend;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;

class ShareQuestionAdapter extends ContactListAdapter {

   final ShareQuestionActivity activity;
   ShareQuestionAdapter(ShareQuestionActivity impl, CallbackReceiver receiver, int resource, String invite, String done) {
      super(receiver, resource, invite, done);
      activity = impl;
   }

   @Override
   protected void sendInvite(Friend f) {
      createInviteTask(f).execute(f.getUserId(), activity.questionId, activity.message);
   }

   private SaveTask createInviteTask(Friend f) {
      return new ProfileSaveTask(this, activity.getHttpService(), f);
   }

   @Override
   protected void onInviteFinished(Friend f, ServiceResult result) {
      // The friend is flagged whatever the result says, and notifyDataSetChanged redraws the list
      // to show it.
      f.setFlagged(true);
      this.notifyDataSetChanged();
   }

}
