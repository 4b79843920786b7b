package com.evmevel.activity;

import android.view.View;

class VoteTabSortTrendingClickListener implements View.OnClickListener {
    final VoteTab voteTab;

    VoteTabSortTrendingClickListener(VoteTab voteTab) {
      this.voteTab = voteTab;
    }

    /**
     * Sort mode 2. Newest is 0 and popular is 1.
     */
    public void onClick(View v) {
      voteTab.sortBy(2);
    }
  }
