/*
 * A message with what code 111 makes AskTab refresh its hint, and every other code is ignored.
 */
package com.evmevel.activity;

import android.os.Handler;

class AskTabHandler extends Handler {
    final AskTab askTab;

    AskTabHandler(AskTab askTab) {
      super();
      this.askTab = askTab;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
      if (111 == msg.what)
        askTab.updateHint();
    };
  }
