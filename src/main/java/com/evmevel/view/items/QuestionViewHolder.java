package com.evmevel.view.items;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of the question row at the top of a conversation.
 */
public class QuestionViewHolder {

    public TextView nameView;
    public TextView questionText;
    public ImageView questionImage;
    public TextView voteData1;
    public TextView voteData2;
    public TextView voteData3;
}
