package com.evmevel.activity;

import android.os.Bundle;

import com.evmevel.fragment.AskTabFragment;
import com.evmevel.fragment.tabs.BaseTabFragment;

class AskTabFactory implements TabFactory {

   final MainActivity activity;

   AskTabFactory(MainActivity impl) {
      activity = impl;
   }
   @Override
   public BaseTabFragment createFragment(Bundle args) {
      // The ask tab is one shared instance; a direct question (args uid, u_nm) gets its own.
      if (args == null) {
         return AskTabFragment.getInstance();
      }
      AskTabFragment direct = new AskTabFragment();
      direct.setArguments(args);
      return direct;
   }

}
