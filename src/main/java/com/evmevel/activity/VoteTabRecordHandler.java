/*
 * Bound to one question and one list position; on message code -1 it hands the message to the
 * tab's onImageDownloaded, then loads the question at that position.
 */
package com.evmevel.activity;

import android.os.Handler;
import android.os.Message;

import com.evmevel.model.Question;

class VoteTabRecordHandler extends Handler {

   final VoteTab tab;
   final Question vote;
   final int position;

   VoteTabRecordHandler(VoteTab impl, Question question, int pos) {
      tab = impl;
      vote = question;
      position = pos;
   }
   public void handleMessage(Message msg) {
      
      // Messages with any other code are ignored.
      if (msg.what == -1) {
         tab.onImageDownloaded(vote, msg);
         tab.loadQuestionAt(position);
      }
   }

}
