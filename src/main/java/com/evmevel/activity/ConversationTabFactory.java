/*
 * Creates the conversation tab by handing the argument bundle unchanged to
 * ConversationTabFragment.newInstance, so each call yields whatever that factory returns.
 */
package com.evmevel.activity;

import android.os.Bundle;

import com.evmevel.fragment.ConversationTabFragment;
import com.evmevel.fragment.tabs.BaseTabFragment;

class ConversationTabFactory implements TabFactory {

   final MainActivity activity;

   ConversationTabFactory(MainActivity impl) {
      activity = impl;
   }
   @Override
   public BaseTabFragment createFragment(Bundle args) {
      return ConversationTabFragment.newInstance(args);
   }

}
