/*
 * Paged adapter for question rows: each bind first calls checkLoadMore with the position, then
 * fills the row with the question's HTML text, author name, image, vote stats, a star for a
 * helpful answer and a count of new replies. Loading uses the ResultHandlerTask that createTask
 * builds. Tapping the author name goes to a QuestionClickListener2, and openProfileActivity starts
 * the profile screen for a given user id.
 */
package com.evmevel.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.activity.ActivityLauncher;
import com.evmevel.model.Question;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.ListingTask;
import com.evmevel.util.StringUtil;
import com.evmevel.util.VoteViews;
import com.evmevel.view.items.QuestionRowHolder;

/**
 * Adapter for question rows showing vote stats and a new-replies indicator.
 * */
public class QuestionListAdapter extends PagedListAdapter {

    public QuestionListAdapter(CallbackReceiver context) {
        super(context, R.layout.question_row);
    }

    @Override
    protected ListingTask createTask() {
        return new ResultHandlerTask(this, context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Runs for every position before the row is built, recycled rows included.
        checkLoadMore(position);

        QuestionRowHolder tag;

        if (view == null) {
            // The pageSize field is inflated as the layout; views are looked up once and cached in
            // a QuestionRowHolder, and the conversation icon is made visible once here since no
            // bind changes it.
            view = inflater.inflate(pageSize, null);

            tag = new QuestionRowHolder();
            tag.question = (TextView) view.findViewById(R.id.question);
            tag.questionImage = (ImageView) view.findViewById(R.id.questionImage);
            tag.thumbsUp = (TextView) view.findViewById(R.id.thumbsUp);
            tag.thumbsDown = (TextView) view.findViewById(R.id.thumbsDown);
            tag.totalVotes = (TextView) view.findViewById(R.id.totalVotes);
            tag.noResults = (TextView) view.findViewById(R.id.noResults);
            tag.votesPanel = (ViewGroup) view.findViewById(R.id.votesPanel);
            tag.userName = (TextView) view.findViewById(R.id.userName);

            tag.indicatorLayoutHelped = (ViewGroup) view.findViewById(R.id.indicatorLayoutHelped);
            tag.indicatorHelped = (TextView) view.findViewById(R.id.indicatorHelped);

            tag.conversationIcon = view.findViewById(R.id.conversationIcon);
            tag.conversationIcon.setVisibility(View.VISIBLE);

            tag.star = view.findViewById(R.id.star);

            view.setTag(tag);
        } else {
            tag = (QuestionRowHolder)view.getTag();
        }

        Question question = (Question) getItem(position);

        // Html.fromHtml turns markup in the question text into styled text.
        tag.question.setText(Html.fromHtml(question.getText()));
        tag.userName.setText(StringUtil.formatFullName(question.getUser()));

        tag.userName.setOnClickListener(new QuestionClickListener2(this, question));
        // Shown only when the question's answer is marked helpful, and hidden otherwise so a
        // recycled row does not keep the star.
        tag.star.setVisibility(question.getAnswer().isHelpful() ? View.VISIBLE : View.GONE);

        String imageUrl = question.getImages().getUrl();

        imageLoader.display(context.getContext(), imageUrl, tag.questionImage);
        VoteViews.showVoteStats(question.getChoices(), tag.thumbsUp, tag.thumbsDown, tag.totalVotes, null, tag.votesPanel, tag.noResults);

        // The badge shows the number as text, e.g. 3 new replies gives "3"; with zero or fewer the
        // badge is hidden.
        if (question.getNumNewReplies() > 0) {
            tag.indicatorHelped.setText(question.getNumNewReplies() + "");
            tag.indicatorLayoutHelped.setVisibility(View.VISIBLE);
        } else {
            tag.indicatorLayoutHelped.setVisibility(View.GONE);
        }

        return view;
    }

    void openProfileActivity(String userId) {
        ActivityLauncher.startProfileActivity(context.getContext(), userId, null);
    }
}
