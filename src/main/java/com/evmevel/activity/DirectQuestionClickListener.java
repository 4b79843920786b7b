/*
 * A click switches DirectQuestion from its question view to category selection: the header shows
 * selectCategory, the ask and done buttons appear, the scroller and bottom popup go away, the
 * categories layout shows and the tab widget is hidden.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.R;

class DirectQuestionClickListener implements View.OnClickListener {
    final DirectQuestion directQuestion;

    DirectQuestionClickListener(DirectQuestion directQuestion) {
      this.directQuestion = directQuestion;
    }

    public void onClick(View v) {
      directQuestion.headerText.setText(R.string.selectCategory);
      directQuestion.askButton.setVisibility(View.VISIBLE);
      directQuestion.doneButton.setVisibility(View.VISIBLE);
      directQuestion.scroller.setVisibility(View.GONE);
      directQuestion.bottomPopup.setVisibility(View.GONE);
      directQuestion.categoriesLayout.setVisibility(View.VISIBLE);
      Evmevel.hideTabWidget();
      directQuestion.activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_in);
      directQuestion.questionSender.notifyDataSetChanged();
      // New listeners are attached on every click, replacing any earlier ones on these buttons,
      // and they receive this listener rather than the DirectQuestion itself.
      directQuestion.askButton.setOnClickListener(new CategoryAskClickListener(this));
      directQuestion.doneButton.setOnClickListener(new CategoryDoneClickListener(this));
    }
  }
