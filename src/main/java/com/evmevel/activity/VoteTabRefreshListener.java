/*
 * Click handler that submits the vote tab's categories; the clicked view is not read.
 */
package com.evmevel.activity;

import android.view.View;

class VoteTabRefreshListener implements View.OnClickListener {

   final VoteTab tab;

   VoteTabRefreshListener(VoteTab impl) {
      tab = impl;
   }
   public void onClick(View v) {
      tab.submitCategories();
   }

}
