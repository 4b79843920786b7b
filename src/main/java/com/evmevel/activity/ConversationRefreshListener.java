/*
 * Click handler on the Conversation screen that hides its input panel and does nothing else.
 */
package com.evmevel.activity;

import android.view.View;

class ConversationRefreshListener implements View.OnClickListener {

   final Conversation conversation;

   ConversationRefreshListener(Conversation impl) {
      conversation = impl;
   }

   public void onClick(View v) {

         // Cancel hides the input panel.
         conversation.hideInputPanel();

   }
}
