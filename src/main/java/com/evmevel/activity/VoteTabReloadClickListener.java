/*
 * Holds the VoteTab it acts on and forwards every click to its showSecondTab.
 */
package com.evmevel.activity;

import android.view.View;

class VoteTabReloadClickListener implements View.OnClickListener {
    final VoteTab voteTab;

    VoteTabReloadClickListener(VoteTab voteTab) {
      this.voteTab = voteTab;
    }

    /**
     * A click opens the ask tab.
     */
    public void onClick(View v) {
      voteTab.showSecondTab();
    }
  }
