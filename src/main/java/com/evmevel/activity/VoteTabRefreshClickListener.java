/*
 * Any click on the attached view only calls VoteTab.logModeratorStatus, and nothing is reloaded.
 */
package com.evmevel.activity;

import android.view.View;

class VoteTabRefreshClickListener implements View.OnClickListener {
    final VoteTab voteTab;

    VoteTabRefreshClickListener(VoteTab voteTab) {
      this.voteTab = voteTab;
    }

    public void onClick(View v) {
      voteTab.logModeratorStatus();
    }
  }
