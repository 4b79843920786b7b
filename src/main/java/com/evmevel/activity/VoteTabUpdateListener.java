/*
 * Reload hook that refreshes the vote tab's categories and questions, then clears
 * CategoryAdapter's static change listener.
 */
package com.evmevel.activity;

import com.evmevel.adapter.CategoryAdapter;
import com.evmevel.adapter.Reloadable;

class VoteTabUpdateListener implements Reloadable {

   final VoteTab tab;

   VoteTabUpdateListener(VoteTab impl) {
      tab = impl;
   }
   @Override
   public void reload() {
      tab.loadCategories();
      tab.loadQuestions();
      
      CategoryAdapter.clearChangeListener();
   }

}
