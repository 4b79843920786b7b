package com.evmevel.activity;

import android.view.View;

class ConversationScrollListener implements View.OnClickListener {

   final Conversation conversation;

   ConversationScrollListener(Conversation impl) {
      conversation = impl;
   }
   public void onClick(View v) {
      
      // Any click on this view scrolls the conversation to its bottom.
      conversation.scrollToBottom();
   }

}
