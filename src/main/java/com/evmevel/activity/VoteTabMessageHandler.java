/*
 * Moves the vote tab to its next vote when it receives message code 222; every other code is
 * ignored.
 */
package com.evmevel.activity;

import android.os.Handler;
import android.os.Message;

class VoteTabMessageHandler extends Handler {

   final VoteTab tab;

   VoteTabMessageHandler(VoteTab impl) {
      tab = impl;
   }
   public void handleMessage(Message msg) {
      switch (msg.what) { 
      case 222:
         tab.showNextVote();
         break;
      }
      
   }

}
