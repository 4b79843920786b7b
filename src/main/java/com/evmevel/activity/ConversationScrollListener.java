package com.evmevel.activity;

import android.view.View;

class ConversationScrollListener implements View.OnClickListener {

   final Conversation conversation;

   ConversationScrollListener(Conversation impl) {
      conversation = impl;
   }
   public void onClick(View v) {
      
      // Closes the panel and picks a gallery photo for the reply.
      conversation.closeInputPanel();
   }

}
