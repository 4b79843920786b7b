/*
 * Paged list adapter that draws question rows with text, image, vote summary and a notification
 * badge. Page fetches come from the ResponseCheckTask built in createTask. Each row reuses a
 * QuestionRowHolder stored as its view tag.
 */
package com.evmevel.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.model.Images;
import com.evmevel.model.Question;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.AbstractFetchTask;
import com.evmevel.util.VoteViews;
import com.evmevel.view.items.QuestionRowHolder;

public class QuestionListAdapter2 extends PagedListAdapter {

    public QuestionListAdapter2(CallbackReceiver activity) {
        super(activity, R.layout.question_row);
    }

    @Override
    protected AbstractFetchTask createTask() {
        return new ResponseCheckTask(this, context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Every requested position goes to the base class's load check before the row is bound.
        checkLoadMore(position);

        Question item = getItem(position);
        QuestionRowHolder holder = null;

        // A recycled view without a holder tag is handled like no view and inflated again, so the
        // tag read below is never null.
        if (view == null || (view.getTag() == null)) {
            view = inflater.inflate(pageSize, null);
            holder = new QuestionRowHolder();

            holder.question = (TextView) view.findViewById(R.id.question);
            holder.question.setLines(2);
            holder.questionImage = (ImageView) view.findViewById(R.id.questionImage);

            holder.thumbsUp = (TextView) view.findViewById(R.id.thumbsUp);
            holder.thumbsDown = (TextView) view.findViewById(R.id.thumbsDown);
            holder.totalVotes = (TextView) view.findViewById(R.id.totalVotes);
            holder.noResults = (TextView) view.findViewById(R.id.noResults);
            holder.votesPanel = (ViewGroup) view.findViewById(R.id.votesPanel);
            holder.indicatorLayoutAsked = (ViewGroup) view.findViewById(R.id.indicatorLayoutAsked);
            holder.indicatorAsked = (TextView) view.findViewById(R.id.indicatorAsked);

            holder.right = (ViewGroup) view.findViewById(R.id.right);
            // These settings are applied only at inflation; recycled rows keep them, and the user
            // name stays hidden in every row.
            holder.right.setBackgroundResource(R.color.transparent);

            holder.userName = (TextView) view.findViewById(R.id.userName);
            holder.userName.setVisibility(View.GONE);

            view.setTag(holder);
        }
        holder = (QuestionRowHolder) view.getTag();

        // The question text is HTML, so its markup is rendered rather than shown as raw tags.
        holder.question.setText(Html.fromHtml(item.getText()));

        Images questionImages = item.getImages();
        String imageUrl = questionImages.getImageUrl();
        imageLoader.display(context.getContext(),
                imageUrl, holder.questionImage);

        // Disabled wins over pending: a question that is both shows the disabled warning. Either
        // case hides the vote panel and shows the notice instead.
        if (item.isDisabled()) {
            holder.votesPanel.setVisibility(View.GONE);
            holder.noResults.setVisibility(View.VISIBLE);
            holder.noResults.setText(R.string.disabledQuestionWarning);
        } else if (item.isPending()) {
            holder.votesPanel.setVisibility(View.GONE);
            holder.noResults.setVisibility(View.VISIBLE);
            holder.noResults.setText(R.string.pending);
        } else {
            // The fallback text is set before the stats call, which gets the choices, the vote
            // views, the panel and this notice; its fourth view argument is null.
            holder.noResults.setText(R.string.noResultsYet);
            VoteViews.showVoteStats(
                    item.getChoices(),
                    holder.thumbsUp, holder.thumbsDown,
                    holder.totalVotes,
                    null,
                    holder.votesPanel,
                    holder.noResults);
        }

        // The badge shows the count as text, so 3 becomes "3"; zero or less hides the whole
        // indicator layout, which also clears it on a recycled row.
        if (item.getNumNotifications() > 0) {
            holder.indicatorAsked.setText("" + item.getNumNotifications());
            holder.indicatorLayoutAsked.setVisibility(View.VISIBLE);
        } else {
            holder.indicatorLayoutAsked.setVisibility(View.GONE);
        }
        return view;
    }
}
