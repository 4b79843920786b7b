/*
 * Produces a new ProfileTabFragment on every call and ignores the argument bundle, so each request
 * gets a fresh instance.
 */
package com.evmevel.activity;

import android.os.Bundle;

import com.evmevel.fragment.ProfileTabFragment;
import com.evmevel.fragment.tabs.BaseTabFragment;

class ProfileTabFactory implements TabFactory {

   final MainActivity activity;

   ProfileTabFactory(MainActivity impl) {
      activity = impl;
   }
   @Override
   public BaseTabFragment createFragment(Bundle args) {
      return new ProfileTabFragment();
   }

}
