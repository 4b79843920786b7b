package com.evmevel.activity;

import android.view.View;

class ConversationSendListener implements View.OnClickListener {

   final Conversation conversation;

   ConversationSendListener(Conversation impl) {
      conversation = impl;
   }
   public void onClick(View v) {
      // Sending is left entirely to the conversation's click handler.
      conversation.onSendClicked();

   }

}
