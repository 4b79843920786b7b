/*
 * Reload hook that refreshes the vote tab's categories and then its moderated votes, in that
 * order.
 */
package com.evmevel.activity;

import com.evmevel.adapter.Reloadable;

class VoteTabReloadListener implements Reloadable {

   final VoteTab tab;

   VoteTabReloadListener(VoteTab impl) {
      tab = impl;
   }
   @Override
   public void reload() {
      tab.loadCategories();
      tab.loadModeratedVotes();
   }

}
