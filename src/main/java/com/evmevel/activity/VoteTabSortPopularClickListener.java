package com.evmevel.activity;

import android.view.View;

class VoteTabSortPopularClickListener implements View.OnClickListener {
    final VoteTab voteTab;

    VoteTabSortPopularClickListener(VoteTab voteTab) {
      this.voteTab = voteTab;
    }

    /**
     * Votes up (choice 1). Down is 0 and neutral is 2.
     */
    public void onClick(View v) {
      voteTab.castVote(1);
    }
  }
