/*
 * Creates the question detail tab by handing the argument bundle unchanged to
 * QuestionDetailTabFragment.newInstance, which decides what the arguments mean.
 */
package com.evmevel.activity;

import android.os.Bundle;

import com.evmevel.fragment.QuestionDetailTabFragment;
import com.evmevel.fragment.tabs.BaseTabFragment;

class QuestionDetailTabFactory implements TabFactory {

   final MainActivity activity;

   QuestionDetailTabFactory(MainActivity impl) {
      activity = impl;
   }
   @Override
   public BaseTabFragment createFragment(Bundle args) {
      return QuestionDetailTabFragment.newInstance(args);
   }

}
