/*
 * Produces a new HomeTabFragment on every call and ignores the argument bundle, so each request
 * gets a fresh instance.
 */
package com.evmevel.activity;

import android.os.Bundle;

import com.evmevel.fragment.HomeTabFragment;
import com.evmevel.fragment.tabs.BaseTabFragment;

class HomeTabFactory implements TabFactory {

   final MainActivity activity;

   HomeTabFactory(MainActivity impl) {
      activity = impl;
   }
   @Override
   public BaseTabFragment createFragment(Bundle args) {
      return new HomeTabFragment();
   }

}
