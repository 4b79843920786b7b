/*
 * Holds one reusable view holder per conversation row type, shared through a row's tag.
 */
package com.evmevel.adapter;

import com.evmevel.view.items.AnswerViewHolder;
import com.evmevel.view.items.QuestionViewHolder;

public class ViewHolders
{
	public QuestionViewHolder questionHolder;
	public AnswerViewHolder answerHolder;
	public AvatarRowHolder replyHolder;
}
