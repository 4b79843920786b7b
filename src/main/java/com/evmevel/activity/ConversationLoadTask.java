/*
 * Runs the profile loader with the given callback receiver while holding the Conversation screen
 * it was built for.
 */
package com.evmevel.activity;

import com.evmevel.tasks.ProfileLoader;
import com.evmevel.service.CallbackReceiver;

class ConversationLoadTask extends ProfileLoader {

   final Conversation conversation;
   ConversationLoadTask(Conversation impl, CallbackReceiver receiver) {
      super(receiver);
      conversation = impl;
   }

}
