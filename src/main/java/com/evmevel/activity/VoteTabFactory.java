/*
 * Creates the vote tab by handing the argument bundle unchanged to VoteTabFragment.newInstance.
 */
package com.evmevel.activity;

import android.os.Bundle;

import com.evmevel.fragment.VoteTabFragment;
import com.evmevel.fragment.tabs.BaseTabFragment;

class VoteTabFactory implements TabFactory {

   final MainActivity activity;

   VoteTabFactory(MainActivity impl) {
      activity = impl;
   }
   @Override
   public BaseTabFragment createFragment(Bundle args) {
      return VoteTabFragment.newInstance(args);
   }

}
