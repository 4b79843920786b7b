/*
 * Any change of the checked radio button, whatever its id, makes AskTab reapply its gender filter.
 */
package com.evmevel.activity;

import android.widget.RadioGroup;

class AskTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final AskTab askTab;

    AskTypeChangeListener(AskTab askTab) {
      this.askTab = askTab;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
      askTab.applyGenderFilter();
    }
  }
