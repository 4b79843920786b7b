package com.evmevel.activity;

import android.view.View;

/**
 * The category panel's ask button: back to the question, the category as it was.
 */
class CategoryAskClickListener implements View.OnClickListener {
    final DirectQuestionClickListener outer;

    CategoryAskClickListener(DirectQuestionClickListener outer) {
      this.outer = outer;
    }

    public void onClick(View v) {
      outer.directQuestion.showMainLayout(outer.directQuestion.categoriesLayout);
    }
  }
