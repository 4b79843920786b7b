/*
 * Produces a new ResultsTabFragment on every call and ignores the argument bundle, so each request
 * gets a fresh instance.
 */
package com.evmevel.activity;

import android.os.Bundle;

import com.evmevel.fragment.ResultsTabFragment;
import com.evmevel.fragment.tabs.BaseTabFragment;

class ResultsTabFactory implements TabFactory {

   final MainActivity activity;

   ResultsTabFactory(MainActivity impl) {
      activity = impl;
   }
   @Override
   public BaseTabFragment createFragment(Bundle args) {
      return new ResultsTabFragment();
   }

}
