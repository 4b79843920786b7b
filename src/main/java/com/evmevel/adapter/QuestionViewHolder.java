/*
 * Per-row tag holding whichever sub-holder the row's view type filled in.
 */
package com.evmevel.adapter;

import com.evmevel.view.items.AnswerViewHolder;

public class QuestionViewHolder {
    public QuestionFieldsViewHolder fieldsHolder;
    public ButtonRowHolder headerHolder;
    public AnswerViewHolder answerHolder;

}
