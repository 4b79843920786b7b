package com.evmevel.activity;

import android.view.KeyEvent;
import android.view.View;

class ConversationKeyListener implements View.OnKeyListener {

   final Conversation conversation;

   ConversationKeyListener(Conversation impl) {
      conversation = impl;
   }
   public boolean onKey(View v, int keyCode, KeyEvent event) {
      // If the event is a key-down event on the "enter" button
      if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
         // Enter and D-pad center both send, on key-down only.
         switch (keyCode) {

            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
               // Perform action on key press
               conversation.submitReply(true);

               // true consumes the key-down; key-up and other keys return false for default
               // handling.
               return true;
            default:
               break;
         }

      }
      return false;
   }

}
