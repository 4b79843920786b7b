/*
 * Any click on the attached view shows or hides VoteTab's question panel through
 * toggleQuestionPanel.
 */
package com.evmevel.activity;

import android.view.View;

class VoteTabLoadMoreClickListener implements View.OnClickListener {
    final VoteTab voteTab;

    VoteTabLoadMoreClickListener(VoteTab voteTab) {
      this.voteTab = voteTab;
    }

    public void onClick(View v) {
      voteTab.toggleQuestionPanel();
    }
  }
