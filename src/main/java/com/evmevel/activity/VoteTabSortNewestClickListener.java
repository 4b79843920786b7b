package com.evmevel.activity;

import android.view.View;

class VoteTabSortNewestClickListener implements View.OnClickListener {
    final VoteTab voteTab;

    VoteTabSortNewestClickListener(VoteTab voteTab) {
      this.voteTab = voteTab;
    }

    /**
     * Votes down (choice 0). Up is 1 and neutral is 2.
     */
    public void onClick(View v) {
      voteTab.castVote(0);
    }
  }
