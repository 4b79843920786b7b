/*
 * Drives the question detail list: row 0 shows the question, row 1 a header with two tab buttons
 * and a progress view, and later rows show answers, or only answers with comment text in comments
 * mode. loadQuestion starts a fetch task, setQuestion stores the question, and processMessage
 * resets both lists and hands the response to an AnswerParser on a new thread, which
 * AddAnswerRunnable and AnswersLoadedRunnable use to fill the lists and empty flags. When the
 * active list is flagged empty, a third row shows a message instead. Subclasses supply the hooks
 * for question load, answer load and refresh.
 */
package com.evmevel.adapter;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.activity.ActivityLauncher;
import com.evmevel.activity.MainActivity;
import com.evmevel.analytics.Analytics;
import com.evmevel.tasks.AsyncLoader;
import com.evmevel.tasks.MarkHelpfulRunnable;
import com.evmevel.fragment.ConversationTabFragment;
import com.evmevel.model.Comment;
import com.evmevel.model.Question;
import com.evmevel.model.User;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;
import com.evmevel.util.FileCache;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.StringUtil;
import com.evmevel.util.VoteViews;
import com.evmevel.view.items.AnswerViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class QuestionDetailAdapter extends BaseAdapter {
    protected MainActivity activity;
    /**
     * Answers that carry comment text, shown in comments mode; null until the first
     * processMessage.
     */
    List comments;
    /**
     * Every answer, shown in the default mode; null until the first processMessage.
     */
    List answers;
    private LayoutInflater inflater;
    protected Question question;

    private ImageDownloader imageLoader;
    Handler handler;
    /**
     * Only drives the header's progress view; setLoading itself does not redraw.
     */
    private boolean loading;
    /**
     * Chooses which list backs the rows after the header: comments when true, answers when false.
     */
    private boolean justComments;
    /**
     * Set by loadQuestion; used for reloads, for the conversation tab and as the key in the
     * recategorized record.
     */
    String questionId;
    private CallbackReceiver session;
    static final String TAG = QuestionDetailAdapter.class.getSimpleName();
    /**
     * Set when a load finishes with an empty answer list; noComments is set the same way for the
     * comment list.
     */
    boolean noResults;
    boolean noComments;

    public QuestionDetailAdapter(Handler handler, CallbackReceiver session) {
        this.handler = handler;
        // The session's context must be a MainActivity, or this cast fails; the adapter later uses
        // it for the HTTP service and tab switching.
        this.activity = (MainActivity) session.getContext();
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = new ImageDownloader(5);
        this.imageLoader.setCacheCapacity(100);
        this.session = session;
    }

    // Two fixed rows (question fields and tab header) precede the list items.
    public int getCount() {
        int result = 2;
        // An empty active list gives one message row, so 3; otherwise the list size plus 2, e.g. 5
        // answers give 7. While the active list is null and not flagged empty, only the two fixed
        // rows show.
        if ((!justComments && noResults) || (justComments && noComments)) {
            result = 3;
        } else if (justComments && comments != null) {
            result = comments.size() + 2;
        } else if (!justComments && answers != null) {
            result = answers.size() + 2;
        }
        return result;
    }

    /**
     * Only meaningful for positions 2 and up, since 2 is subtracted to reach the list index
     * (position 4 is element 2). It returns null when the active list is flagged empty or not yet
     * created.
     */
    public Comment getItem(int position) {
        Comment result = null;
        if ((justComments || !noResults) && (!justComments || !noComments)) {
            if (justComments && comments != null) {
                result = (Comment) comments.get(position - 2);
            } else if (!justComments && answers != null) {
                result = (Comment) answers.get(position - 2);
            }
        }
        return result;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // One QuestionViewHolder is the tag of each row; a recycled row brings the sub-holder its
        // view type filled, and getItemViewType keeps the types apart.
        int viewType = getItemViewType(position);
        QuestionViewHolder holder;
        if (convertView == null) {
            holder = new QuestionViewHolder();
        } else {
            holder = (QuestionViewHolder) convertView.getTag();
        }

        switch (viewType) {
            case 0:
                // Inflates only when this holder has no fields sub-holder, that is, for a new row;
                // a recycled row of this type keeps its views.
                if (holder.fieldsHolder == null) {
                    v = this.inflater.inflate(R.layout.question_detail_fields, null);
                    holder.fieldsHolder = new QuestionFieldsViewHolder();
                    holder.fieldsHolder.image = (ImageView) v.findViewById(R.id.questionImage);
                    holder.fieldsHolder.category = (TextView) v.findViewById(R.id.category);
                    holder.fieldsHolder.question = (TextView) v.findViewById(R.id.question);
                    holder.fieldsHolder.upVotes = (TextView) v.findViewById(R.id.upVotes);
                    holder.fieldsHolder.downVotes = (TextView) v.findViewById(R.id.downVotes);
                    holder.fieldsHolder.totalVotes = (TextView) v.findViewById(R.id.totalVotes);
                    holder.fieldsHolder.neutralVotes = (TextView) v.findViewById(R.id.neutralVotes);
                    holder.fieldsHolder.panel = (ViewGroup) v.findViewById(R.id.questionInfoPanel);
                    v.setTag(holder);
                }
                if (question != null) {
                    holder.fieldsHolder.image.setOnClickListener(new ClickCallback(this));
                    imageLoader.display(activity, question.getImages().getDetailUrl(), holder.fieldsHolder.image);
                    holder.fieldsHolder.category.setText(question.getCategoryName());
                    // Question text may contain HTML markup, rendered here.
                    holder.fieldsHolder.question.setText(Html.fromHtml(question.getText()));
                    VoteViews.showVoteStats(question.getChoices(),
                            holder.fieldsHolder.upVotes,
                            holder.fieldsHolder.downVotes,
                            holder.fieldsHolder.totalVotes,
                            holder.fieldsHolder.neutralVotes, null, null);
                    holder.fieldsHolder.panel.setVisibility(View.VISIBLE);
                } else {
                    // Until a question is set, the info panel stays hidden.
                    holder.fieldsHolder.panel.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (holder.headerHolder == null) {
                    v = this.inflater.inflate(R.layout.question_detail_header, null);
                    holder.headerHolder = new ButtonRowHolder();
                    holder.headerHolder.leftButton = (Button) v.findViewById(R.id.allVotesButton);
                    holder.headerHolder.rightButton = (Button) v.findViewById(R.id.justCommentsButton);
                    holder.headerHolder.container = v.findViewById(R.id.progress);
                    v.setTag(holder);
                }
                // Listeners are set on every bind, and the selected state follows justComments, so
                // exactly one of the two buttons appears selected.
                holder.headerHolder.leftButton.setOnClickListener(new SubmitClickListener(this));
                holder.headerHolder.rightButton.setOnClickListener(new ReloadClickListener(this));
                holder.headerHolder.rightButton.setSelected(this.justComments);
                holder.headerHolder.leftButton.setSelected(!this.justComments);
                // Shows the last setLoading value; it changes on screen only when this row is
                // bound again.
                holder.headerHolder.container.setVisibility(this.loading ? View.VISIBLE : View.GONE);
                break;
            case 2:
                if (holder.answerHolder == null) {
                    v = this.inflater.inflate(R.layout.answer_row, null);
                    holder.answerHolder = new AnswerViewHolder();
                    holder.answerHolder.comment = (TextView) v.findViewById(R.id.comment);
                    holder.answerHolder.userName = (TextView) v.findViewById(R.id.userName);
                    holder.answerHolder.genderLocation = (TextView) v.findViewById(R.id.genderLocation);
                    holder.answerHolder.profilePic = (ImageView) v.findViewById(R.id.profilePic);
                    holder.answerHolder.thumb = (ImageView) v.findViewById(R.id.thumb);
                    holder.answerHolder.star = (ImageView) v.findViewById(R.id.star);
                    holder.answerHolder.starClick = (ViewGroup) v.findViewById(R.id.starClick);
                    holder.answerHolder.conversation = (ImageView) v.findViewById(R.id.conversation);
                    holder.answerHolder.newIndicator = v.findViewById(R.id.newIndicator);
                    holder.answerHolder.indicator = (TextView) v.findViewById(R.id.indicator);
                    holder.answerHolder.indicatorNew = (TextView) v.findViewById(R.id.indicatorNew);
                    holder.answerHolder.indicatorLayout = (ViewGroup) v.findViewById(R.id.indicatorLayout);
                    holder.answerHolder.indicatorLayoutNew = (ViewGroup) v.findViewById(R.id.indicatorLayoutNew);
                    holder.answerHolder.flag = (ImageView) v.findViewById(R.id.flag);
                    holder.answerHolder.spacer = v.findViewById(R.id.spacer);

                    v.setTag(holder);
                }
                // getItem returns an answer here, because type 2 is used only past the fixed rows
                // when the active list is not flagged empty.
                Comment answer = this.getItem(position);
                User user = answer.getUser();
                if (user != null) {
                    if (user.getImages() != null) {
                        imageLoader.display(activity, user.getImages().getThumbnailUrl(), holder.answerHolder.profilePic);
                    } else {
                        ImageUtil.setListAvatar(user, holder.answerHolder.profilePic);
                    }
                    VoteViews.setVoteIcon(answer, holder.answerHolder.thumb);
                    holder.answerHolder.userName.setText(StringUtil.formatFullName(user));
                    holder.answerHolder.userName.setOnClickListener(new ChoiceTapListener(this, user));
                    holder.answerHolder.profilePic.setOnClickListener(new ChoiceClickListener(this, user));
                    // A missing region or country is passed as an empty string.
                    String location = StringUtil.joinNonEmpty((user.getRegion() == null ? "" : user.getRegion().getName()),
                            (user.getCountry() == null ? "" : user.getCountry().getName()));
                    holder.answerHolder.genderLocation.setText(user.getGender() + (StringUtil.isNullOrEmpty(location) ? "" : (" - " + location)));

                    // An answer with text gets the full row with star and conversation controls;
                    // one without text shows only the user, the vote icon and the spacer.
                    if (!StringUtil.isNullOrEmpty(answer.getComment())) {
                        setAnswerRowMode(holder.answerHolder, true);
                        // newIndicator marks the answer itself as unread.
                        if (answer.isNew()) {
                            holder.answerHolder.newIndicator.setVisibility(View.VISIBLE);
                        } else {
                            holder.answerHolder.newIndicator.setVisibility(View.GONE);
                        }

                        // Reply badge: hidden at zero new replies; otherwise an unread answer uses
                        // the "new" badge and a read one the plain badge. For example, 3 new
                        // replies on an unread answer show "3" in indicatorNew.
                        if (answer.getNumNewReplies() == 0) {
                            holder.answerHolder.indicatorLayout.setVisibility(View.GONE);
                            holder.answerHolder.indicatorLayoutNew.setVisibility(View.GONE);
                        } else if (answer.isNew()) {
                            holder.answerHolder.indicatorNew.setText("" + answer.getNumNewReplies());
                            holder.answerHolder.indicatorLayout.setVisibility(View.GONE);
                            holder.answerHolder.indicatorLayoutNew.setVisibility(View.VISIBLE);
                        } else {
                            holder.answerHolder.indicator.setText("" + answer.getNumNewReplies());
                            holder.answerHolder.indicatorLayoutNew.setVisibility(View.GONE);
                            holder.answerHolder.indicatorLayout.setVisibility(View.VISIBLE);
                        }

                        holder.answerHolder.comment.setText(Html.fromHtml(answer.getComment()));
                        // A helpful answer shows a filled star with no listener, so it cannot be
                        // starred twice; an unstarred answer gets a tappable star.
                        if (answer.isHelpful()) {
                            holder.answerHolder.star.setImageResource(R.drawable.star_filled);
                            holder.answerHolder.starClick.setOnClickListener(null);
                        } else {
                            holder.answerHolder.star.setImageResource(R.drawable.star_empty);
                            holder.answerHolder.starClick.setOnClickListener(new UserClickListener(this, holder, answer));
                        }

                        // The row position goes with the answer, so the conversation can be opened
                        // for that row.
                        holder.answerHolder.conversation.setOnClickListener(new AnswerClickListener(this, position, answer));
                    } else {
                        setAnswerRowMode(holder.answerHolder, false);
                        holder.answerHolder.newIndicator.setVisibility(View.GONE);
                        holder.answerHolder.indicatorLayout.setVisibility(View.GONE);
                        holder.answerHolder.spacer.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                // The empty-message view is built new on every call instead of being reused.
                v = createEmptyView(holder);
        }



        return v;
    }

    /**
     * Message text depends on the mode. The shared holder is set as the tag so a recycled view
     * still yields a holder in getView.
     */
    private View createEmptyView(QuestionViewHolder holder) {
        TextView msgText = new TextView(activity);
        msgText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_text.setMargins(8, 8, 8, 8);
        msgText.setText(justComments ? R.string.currentlyNoComments : R.string.currentlyNoResults);

        msgText.setTag(holder);
        return msgText;
    }

    /**
     * Opens the profile screen for userId, with no extra data.
     */
    final void showMessage(String userId) {
        ActivityLauncher.startProfileActivity(activity, userId, null);
    }

    /**
     * True shows the comment and the star and conversation buttons, each with its word, and hides
     * the spacer; false does the reverse.
     */
    private void setAnswerRowMode(AnswerViewHolder holder, boolean mode) {
        holder.comment.setVisibility(mode ? View.VISIBLE : View.GONE);
        holder.starClick.setVisibility(mode ? View.VISIBLE : View.GONE);
        // The conversation button's column, which holds its badges and its word.
        ((View) holder.conversation.getParent().getParent()).setVisibility(mode ? View.VISIBLE : View.GONE);
        holder.spacer.setVisibility(!mode ? View.VISIBLE : View.GONE);
    }

    /**
     * Remembers the id for reloads and the recategorized record, then starts the fetch task with
     * it as the only parameter.
     */
    public void loadQuestion(String questionId) {
        this.questionId = questionId;
        this.startLoad(questionId);
    }

    /**
     * msg.obj must be a PagedResponse. Fresh lists replace the old ones before the parser thread
     * starts, so parsed answers fill empty lists.
     */
    public void processMessage(Message msg) {
        final PagedResponse message = (PagedResponse) msg.obj;
        this.answers = new ArrayList();
        this.comments = new ArrayList();
        (new Thread(new AnswerParser(this, message))).start();
    }

    /**
     * Both lists are kept across mode switches, so a redraw is enough and no reload is needed.
     */
    public void setJustComments(boolean justComments) {
        this.justComments = justComments;
        notifyDataSetChanged();
    }

    /**
     * Updates the row and the model first, so the filled star shows at once and the listener is
     * gone; then it asks MarkHelpfulRunnable to record the answer id through the session.
     */
    void markStarred(AnswerViewHolder holder, Comment answer) {
        holder.starClick.setOnClickListener(null);
        holder.star.setImageResource(R.drawable.star_filled);
        answer.setHelpful(true);
        MarkHelpfulRunnable.startMarkHelpful(this.session, answer.getId());
    }

    private void startLoad(String... param) {
        this.createLoadTask().execute(param);
    }

    private AsyncLoader createLoadTask() {
        return new QuestionFetchTask(this, this.activity.getHttpService());
    }

    /**
     * q must be non-null. A recategorized question may show a one-time dialog before the redraw.
     */
    public void setQuestion(Question q) {
        this.question = q;
        if (this.question.isRecategorized()) {
            showRecategorizedDialog();
        }
        notifyDataSetChanged();
    }

    // Stored as "questionId=createdMillis" entries joined by '|'; entries older than two weeks are dropped.
    private void showRecategorizedDialog() {
        boolean found = false;
        // Cutoff is now minus 14 days, which is 1,209,600,000 ms.
        Date twoWeeksAgo = new Date(new Date().getTime() - 14 * 24 * 60 * 60 * 1000l);
        // Only questions created after the cutoff are checked; an older question never shows the
        // dialog or touches the file.
        if (twoWeeksAgo.getTime() < question.getCreated().getTime()) {
            List<NameValuePair> others = new ArrayList<NameValuePair>();
            String rec;
            try {
                rec = "";
                // A missing file counts as no entries.
                if (FileCache.fileExists(activity, "recategorizedQuestions")) {
                    rec = FileCache.readStringFile(activity, "recategorizedQuestions");
                }


                if (!StringUtil.isNullOrEmpty(rec)) {
                    // Each entry splits at '=' into an id and creation millis. Entries newer than
                    // the cutoff are kept and older ones dropped, so the file prunes itself. found
                    // notes whether this question was already recorded.
                    for (String q : rec.split("\\|")) {
                        String[] fields = q.split("\\=");
                        if (fields[0].equals(questionId)) {
                            found = true;
                        }
                        Date d = new Date(Long.parseLong(fields[1]));
                        if (twoWeeksAgo.getTime() < d.getTime()) {
                            others.add(new BasicNameValuePair(fields[0], fields[1]));
                        }
                    }
                }

                // A newly seen question is added with its creation time, so its entry is dropped
                // two weeks after creation.
                if (!found) {
                    others.add(new BasicNameValuePair(questionId, question.getCreated().getTime() + ""));
                }

                rec = "";
                for (NameValuePair q : others) {
                    rec += q.getName() + "=" + q.getValue() + "|";
                }
                // Drops the trailing '|' left by the join loop.
                rec = rec.substring(0, rec.length() - 1);
                FileCache.writeStringFile(activity, "recategorizedQuestions", rec);

            } catch (IOException e) {
                Log.d(TAG, "");
            }

            // The dialog shows only when no record was found, so a question shows it once while
            // its record is kept.
            if (!found) {
                final Dialog dialog = new Dialog(activity, R.style.customDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog);
                TextView title = (TextView) dialog.findViewById(R.id.title);
                TextView body = (TextView) dialog.findViewById(R.id.message);
                View closeButton = dialog.findViewById(R.id.closeButton);
                title.setText(activity.getString(R.string.recategorizedQuestionHeader));
                body.setText(activity.getString(R.string.recategorizedQuestionMessage));
                closeButton.setOnClickListener(new DismissListener(this, dialog));
                dialog.show();
            }
        }
    }

    /**
     * An unread answer first calls the onAnswersLoaded hook with 1. Then tab 1 opens with the row
     * position, the question id and the answer id.
     */
    public void openConversation(int position, Comment answer) {
        if (answer.isNew()) {
            this.onAnswersLoaded(1);
        }
        Bundle bundle = ConversationTabFragment.createArguments(position, this.questionId, answer.getId(), true);
        activity.showTab(1, bundle);
        Analytics.logConversationAskedView();
    }

    /**
     * Opens the question's full-size image.
     */
    protected void openQuestionUser() {
        ActivityLauncher.startOriginalImage(this.question.getImages().getOriginalUrl(), activity);
    }

    protected abstract void onQuestionLoaded();

    protected abstract void onAnswersLoaded(int numNewComments);

    protected abstract void onRefresh();

    /**
     * Lists are emptied in place and kept. The empty flags are not reset, so a still-set flag
     * keeps the message row and gives 3 rows instead of 2.
     */
    public void clear() {
        this.question = null;
        if (answers != null) {
            answers.clear();
        }
        if (comments != null) {
            comments.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Four types: 0 fields, 1 header, 2 answer, 3 empty message.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 2 is the empty message when the active list is flagged empty; positions 0 and 1
        // are the fixed rows; every other position is an answer.
        int result = 2;
        if (position == 2 && ((!justComments && noResults) || (justComments && noComments))) {
            result = 3;
        } else {
            switch (position) {
                case 0:
                    result = 0;
                    break;
                case 1:
                    result = 1;
                    break;
            }
        }
        return result;
    }

    /**
     * Does not redraw; the header picks up the value the next time it is bound.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * position indexes the active list, not the adapter rows. The same answer is then found by id
     * in the other list and replaced there too, so both modes show the update. In answers mode the
     * comment list is searched only when the new comment has text.
     */
    public void replaceItem(int position, Comment comment) {
        if (this.justComments) {
            this.comments.set(position, comment);
            int pos = 0;
            for (Object c : this.answers) {
                if (((Comment) c).getId().equals(comment.getId())) {
                    break;
                }
                pos++;
            }
            // pos equals the list size when no id matched, so nothing more is replaced.
            if (pos < this.answers.size()) {
                this.answers.set(pos, comment);
            }
        } else {
            this.answers.set(position, comment);
            if (!StringUtil.isNullOrEmpty(comment.getComment())) {
                int pos = 0;
                for (Object c : this.comments) {
                    if (((Comment) c).getId().equals(comment.getId())) {
                        break;
                    }
                    pos++;
                }
                if (pos < this.comments.size()) {
                    this.comments.set(pos, comment);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the index in the active list, not the row position, or -1 when the id is absent. If
     * either list is still null and a question id is known, it starts a reload and still returns
     * -1.
     */
    public int indexOfAnswer(String answerId) {
        int result = -1;
        if (this.answers != null && this.comments != null) {
            int pos = 0;
            boolean found = false;

            // The id is matched only in the list the current mode shows.
            for (Object answer : justComments ? this.comments : this.answers) {
                if (((Comment) answer).getId().equals(answerId)) {
                    found = true;
                    break;
                }
                pos++;
            }

            if (found) {
                result = pos;
            }
        } else if (!StringUtil.isNullOrEmpty(questionId)) {
            loadQuestion(questionId);
        }

        return result;
    }

}
