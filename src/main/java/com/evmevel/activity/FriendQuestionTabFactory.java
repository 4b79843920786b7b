/*
 * Creates the friend-question tab through FriendQuestionTabFragment.newInstance; unlike the
 * conversation and vote factories, it ignores the argument bundle entirely.
 */
package com.evmevel.activity;

import android.os.Bundle;

import com.evmevel.fragment.FriendQuestionTabFragment;
import com.evmevel.fragment.tabs.BaseTabFragment;

class FriendQuestionTabFactory implements TabFactory {

   final MainActivity activity;

   FriendQuestionTabFactory(MainActivity impl) {
      activity = impl;
   }
   @Override
   public BaseTabFragment createFragment(Bundle args) {
      return FriendQuestionTabFragment.newInstance();
   }

}
