package com.evmevel.activity;

import android.view.View;

class ConversationRefreshListener implements View.OnClickListener {

   final Conversation conversation;

   ConversationRefreshListener(Conversation impl) {
      conversation = impl;
   }

   public void onClick(View v) {

         // The refresh button delegates straight to the conversation and holds no state.
         conversation.refresh();

   }
}
