/*
 * A click switches the shared Evmevel instance to tab index 2, whichever view was clicked.
 */
package com.evmevel.activity;

import android.view.View;

class AskTabClickListener2 implements View.OnClickListener {
    final AskTab askTab;

    AskTabClickListener2(AskTab askTab) {
      this.askTab = askTab;
    }

    public void onClick(View v) {
      Evmevel.getInstance().setCurrentTab(2);

    }
  }
