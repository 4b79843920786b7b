package com.evmevel.activity;

import android.view.View;

import java.util.List;

/**
 * The category panel's done button: keeps the category chosen in the list, then goes back to the
 * question.
 */
class CategoryDoneClickListener implements View.OnClickListener {
    final DirectQuestionClickListener outer;

    CategoryDoneClickListener(DirectQuestionClickListener outer) {
      this.outer = outer;
    }

    public void onClick(View v) {
      DirectQuestion question = outer.directQuestion;
      List selected = question.questionSender.getSelected();
      if (!selected.isEmpty()) {
        question.category = (String) selected.get(0);
      }
      question.showMainLayout(question.categoriesLayout);
    }
  }
