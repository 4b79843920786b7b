package com.evmevel.activity;

import android.view.View;

class ConversationSendListener implements View.OnClickListener {

   final Conversation conversation;

   ConversationSendListener(Conversation impl) {
      conversation = impl;
   }
   public void onClick(View v) {
      // Closes the panel and takes a photo for the reply.
      conversation.dismissPanelAndPost();

   }

}
