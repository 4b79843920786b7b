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
      // Uses getInstance instead of newInstance, and args are ignored.
      return AskTabFragment.getInstance();
   }

}
