/*
 * On any message, whatever its what code, hides the vote tab's results view and shows its friend
 * questions.
 */
package com.evmevel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VoteTabLoadingHandler extends Handler {

   final VoteTab tab;

   VoteTabLoadingHandler(VoteTab impl) {
      tab = impl;
   }
   public void handleMessage(Message msg) {
      tab.resultsView.setVisibility(View.GONE);
      tab.showFriendQuestions();
   }

}
