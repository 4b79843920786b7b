/*
 * Lists questions from friends, each row showing the question image, the asker's name, age and
 * location, the question text and a marker for direct questions. Pages load through
 * QuestionsLoadTask: startLoad passes the id of the last shown question and a type, and the task
 * hands its response to onLoaded, which appends the items. A separate footer view from
 * createFooter shows a progress bar while loading and a show-more text otherwise, and it is hidden
 * once a page returns a count other than 10. createFooter must run before any load, because
 * showLoading and addItems use the footer.
 */
package com.evmevel.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.activity.ActivityLauncher;
import com.evmevel.tasks.SearchTask;
import com.evmevel.model.Question;
import com.evmevel.model.User;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.StringUtil;
import com.evmevel.view.items.StatusItemHolder;

import java.util.ArrayList;
import java.util.List;

public class FriendsQuestionsAdapter extends BaseAdapter {

    private CallbackReceiver context;
    private LayoutInflater inflater;
    private List items;
    private SearchTask loadTask;
    /**
     * Set in startLoad and cleared in onLoaded, so a load request made while one is running is
     * ignored.
     */
    private boolean loading;
    private View footer;
    private ImageDownloader imageLoader;
    /**
     * Raised by 10 on each LoadMoreClickListener click and set back to 0 by reset.
     */
    int limit;

    public FriendsQuestionsAdapter(CallbackReceiver context) {
        this.context = context;
        inflater = LayoutInflater.from(context.getContext());
        imageLoader = new ImageDownloader(4);
        reset();
    }

    /**
     * Starts a new empty list and zeroes limit without redrawing.
     */
    public void reset() {
        limit = 0;
        items = new ArrayList();
    }

    /**
     * Cancels any running load task before emptying the list and redrawing.
     */
    public void clearItems() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Any exception while sizing the list leaves the count at 0.
        int retval = 0;
        try {
            retval += items.size();
        } catch (Exception e) {
        }
        return retval;
    }

    @Override
    public Question getItem(int position) {
        // Positions past the end give null, which getView draws as a "Show more results" row.
        if (position >= items.size()) {
            return null;
        } else {
            return (Question) items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void removeItem(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Appends the page, redraws and puts the footer back to its idle text; a page whose size is
     * not 10 is taken as the last one and hides the footer.
     */
    public void addItems(List<Question> restResult) {
        items.addAll(restResult);
        notifyDataSetChanged();
        showLoading(false);

        if (10 != restResult.size()) {
            footer.setVisibility(View.GONE);
        }

    }

    public View createFooter() {
        footer = inflater.inflate(R.layout.list_footer, null);
        return footer;
    }

    /**
     * Shows the progress bar with the loading text, or hides it and shows the show-more text.
     */
    public void showLoading(boolean show) {
        setFooterProgress(show);
        setFooterText(show ? R.string.loadingMessage : R.string.showMoreQuestions);
    }

    public void setFooterText(int footerTextResource) {
        TextView textView = (TextView) footer.findViewById(R.id.footerText);
        textView.setText(footerTextResource);
    }

    public void setFooterProgress(boolean show) {
        ProgressBar textView = (ProgressBar) footer.findViewById(R.id.footerProgress);
        // INVISIBLE instead of GONE keeps the bar's space, so the footer keeps its size.
        textView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatusItemHolder holder;

        // Only a null view is inflated; a recycled one must already carry a StatusItemHolder tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.friendsquestionslist, null);
            holder = new StatusItemHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.questionImage);
            holder.divider = convertView.findViewById(R.id.directQuestion);
            holder.titleView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.gender);
            holder.timeView = (TextView) convertView.findViewById(R.id.question);
            convertView.setTag(holder);
        } else {
            holder = (StatusItemHolder) convertView.getTag();
        }

        Question question = getItem(position);
        if (null == question) {
            convertView = bindEmptyRow(holder, convertView);
        } else {

            // Without images the icon is cleared, so a recycled row does not keep the previous
            // question's picture.
            if (question.getImages() != null) {
                String pictureUrl = question.getImages().getUrl();
                imageLoader.display(context.getContext(), pictureUrl, holder.iconView);
            } else {
                holder.iconView.setImageDrawable(null);
            }
            holder.titleView.setText(StringUtil.formatFullName(question.getUser()));
            // Tapping the name opens the asker's profile through showMessage.
            holder.titleView.setOnClickListener(new QuestionClickListener(this, question));

            // For age 25 the text starts as "25 - " and the location names are appended.
            String ageRange = null;

            try {

                ageRange = question.getUser().getAge() + " - ";
            } catch (Exception e) {
            }

            User user = question.getUser();
            // A missing region or country is passed as an empty string to joinNonEmpty.
            String locationParts = StringUtil.joinNonEmpty(user.getRegion() == null ? "" : user.getRegion().getName(),
                    user.getCountry() == null ? "" : user.getCountry().getName());

            ageRange += locationParts;

            // Removes any load-more listener that a recycled empty row left on this view.
            holder.countView.setOnClickListener(null);
            holder.countView.setText(ageRange);

            // The question text is parsed as HTML before display.
            holder.timeView.setText(Html.fromHtml(question.getText()));
            holder.divider.setVisibility(question.isDirect() ? View.VISIBLE : View.GONE);

        }
        return convertView;
    }

    /**
     * Blanks the row and turns the count view into a clickable "Show more results" entry.
     */
    private View bindEmptyRow(StatusItemHolder holder, View convertView) {
        holder.iconView.setBackgroundResource(R.color.transparent);
        holder.titleView.setText("");
        holder.timeView.setText("");
        holder.countView.setText("Show more results");
        holder.countView.setOnClickListener(new LoadMoreClickListener(this));
        return convertView;
    }



    protected void showMessage(String friendId) {
        ActivityLauncher.startProfileActivity(context.getContext(), friendId, "");
    }



    public List getItems() {
        return items;
    }


    /**
     * Uses the last question's id as the cursor, or an empty string when the list is empty; with
     * 20 items, item 19's id is sent along with the type.
     */
    private void startLoad(String type) {
        if (!loading) {
            loading = true;
            showLoading(true);
            String last = "";
            int count = getCount();

            if (count > 0) {
                Question lastQuestion = getItem(count - 1);
                last = lastQuestion.getId();
            }

            createLoadTask().execute(last, type);
        }
    }

    public SearchTask createLoadTask() {
        loadTask = new QuestionsLoadTask(this, context);
        return loadTask;
    }

    /**
     * Only a successful response adds items, while a failure only resets the footer; loading is
     * cleared in both cases so the next request can start.
     */
    protected void onLoaded(PagedResponse result) {
        if (result.isSuccessful()) {
            addItems((ArrayList<Question>) result.getItems());
        } else {
            showLoading(false);
        }

        loading = false;
    }

    public void loadMore(String type) {
        startLoad(type);
    }

    /**
     * After clearing, the count is 0, so startLoad sends an empty cursor.
     */
    public void refresh(String type) {
        clearItems();
        notifyDataSetChanged();
        startLoad(type);
    }
}
