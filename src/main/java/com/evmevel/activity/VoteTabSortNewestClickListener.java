package com.evmevel.activity;

import android.view.View;

class VoteTabSortNewestClickListener implements View.OnClickListener {
    final VoteTab voteTab;

    VoteTabSortNewestClickListener(VoteTab voteTab) {
      this.voteTab = voteTab;
    }

    /**
     * Sort mode 0. Popular is 1 and trending is 2.
     */
    public void onClick(View v) {
      voteTab.sortBy(0);
    }
  }
