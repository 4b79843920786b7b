package com.evmevel.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of the question row at the top of a question's detail.
 */
public class QuestionFieldsViewHolder {
    public ImageView image;
    public TextView category;
    public TextView question;
    public TextView upVotes;
    public TextView downVotes;
    public TextView neutralVotes;
    public TextView totalVotes;
    public ViewGroup panel;
}
