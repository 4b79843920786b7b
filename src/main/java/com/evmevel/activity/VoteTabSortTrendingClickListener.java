package com.evmevel.activity;

import android.view.View;

class VoteTabSortTrendingClickListener implements View.OnClickListener {
    final VoteTab voteTab;

    VoteTabSortTrendingClickListener(VoteTab voteTab) {
      this.voteTab = voteTab;
    }

    /**
     * Votes neutral (choice 2). Down is 0 and up is 1.
     */
    public void onClick(View v) {
      voteTab.castVote(2);
    }
  }
