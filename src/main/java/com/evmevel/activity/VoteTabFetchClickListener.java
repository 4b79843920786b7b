/*
 * Any click on the attached view opens VoteTab's share dialog through showShareDialog.
 */
package com.evmevel.activity;

import android.view.View;

class VoteTabFetchClickListener implements View.OnClickListener {
    final VoteTab voteTab;

    VoteTabFetchClickListener(VoteTab voteTab) {
      this.voteTab = voteTab;
    }

    public void onClick(View v) {
      voteTab.showShareDialog();
    }
  }
