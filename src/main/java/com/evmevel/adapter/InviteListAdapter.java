/*
 * Backs a sectioned list of up to two parts: a header followed by friend rows, then a header
 * followed by suggestion rows, where an empty part is left out along with its header. getCount,
 * getItemViewType and getItem all derive positions from the sizes of the two lists, with view type
 * 0 for headers, 1 for friends and 2 for suggestions. Friend rows invite through removeAndInvite,
 * which takes the friend off the list and runs an InviteRequestTask that reports back through
 * onInviteResult and trackInviteSource. Suggestion rows invite through inviteWithProgress, which
 * shows a progress view and runs an InviteResultTask with the source and a label from the
 * subclass's getLabel.
 */
package com.evmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.analytics.Analytics;
import com.evmevel.model.Friend;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.ActionTask;
import com.evmevel.tasks.FetchDetailTask;
import com.evmevel.util.ImageDownloader;
import com.evmevel.view.items.ActionItemHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class InviteListAdapter<T> extends BaseAdapter {

    /**
     * The constructor always replaces this; a value of -1 leaves the header icon as the layout
     * defines it.
     */
    private int iconRes = -1;

    protected CallbackReceiver service;
    private ImageDownloader imageLoader;
    private LayoutInflater inflater;

    private String source;
    private String inviteHeaderText;
    private String suggestHeaderText;

    /**
     * Both lists start empty so counts work before any data arrives; setFriends and setSuggestions
     * store the passed list itself.
     */
    private List friends = new ArrayList();
    private List suggestions = new ArrayList();

    public InviteListAdapter(CallbackReceiver service, String source,
                             String mainHeaderText, String suggestHeaderText, int iconRes) {

        this.service = service;
        this.source = source;
        this.inviteHeaderText = mainHeaderText;
        this.suggestHeaderText = suggestHeaderText;
        this.iconRes = iconRes;

        inflater = (LayoutInflater) service.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageDownloader(4);
    }

    public void setFriends(List friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    public void setSuggestions(List suggestions) {
        this.suggestions = suggestions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Each non-empty part adds one header row plus its items; e.g. 3 friends and 2 suggestions
        // give 4 + 3 = 7 rows, and two empty lists give 0.
        int sum = 0;

        if (!friendsEmpty()) {
            sum += 1 + friends.size();
        }

        if (!suggestionsEmpty()) {
            sum += 1 + suggestions.size();
        }

        return sum;
    }

    private boolean friendsEmpty() {
        return friends.size() == 0;
    }

    private boolean suggestionsEmpty() {
        return suggestions.size() == 0;
    }

    public int countSections() {
        // Counts non-empty parts, 0 to 2; getItem uses it as the number of header rows that come
        // before the suggestions.
        return (!friendsEmpty() ? 1 : 0) + (!suggestionsEmpty() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        int type = getItemViewType(position);

        if (-1 == type || 0 == type) {
            return null;
        } else if (1 == type) {
            // Friends sit right after the first header, so position p maps to friends index p - 1.
            return friends.get(position - 1);
        } else {
            // Suggestions follow all friends and all headers: with 3 friends (two sections)
            // position 5 maps to 5 - (3 + 2) = 0, and with no friends (one section) position 1
            // maps to 1 - (0 + 1) = 0.
            int index = position - (friends.size() + countSections());
            return suggestions.get(index);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int indexFirstHeader = 0;
        // The second header would follow the first header and all friends, at 1 + friends.size();
        // it only counts as a header while friends exist, because with no friends position 1
        // already holds the first suggestion.
        int indexSecondHeader = 1 + friends.size();
        boolean friendsEmpty = friendsEmpty();
        boolean suggestionsEmpty = suggestionsEmpty();

        if (friendsEmpty && suggestionsEmpty) {
            return -1;
        } else if (indexFirstHeader == position) {
            return 0;
        } else if (!friendsEmpty && indexSecondHeader == position) {
            return 0;
        } else if (position < indexSecondHeader) {
            return 1;
        } else if (position < getCount()) {
            return 2;
        } else {
            return -1;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ThreeRowHolder holder = null;

        // One holder is shared by a row's views: each create method stores the same holder as the
        // tag of its new view and fills one of three slots, so an empty slot for the needed type
        // means a new view is inflated and a filled one means the passed view is reused.
        if (view == null) {
            holder = new ThreeRowHolder();
        } else {
            holder = (ThreeRowHolder) view.getTag();
        }

        switch (viewType) {
            case 0:

                if (holder.header == null) {
                    view = createHeaderRow(holder);
                }

                bindHeader(position, holder.header);
                break;

            case 1:

                if (holder.bottomRow == null) {
                    view = createFriendRow(holder);
                }

                Friend bottomObj = (Friend) getItem(position);
                bindFriendRow(position, bottomObj, holder.bottomRow);
                break;

            case 2:

                if (holder.topRow == null) {
                    view = createSuggestionRow(holder);
                }

                // Cast to T so the subclass's getLabel can read the item in bindSuggestionRow.
                T topObj = (T) getItem(position);
                bindSuggestionRow(position, topObj, holder.topRow);
                break;
        }

        return view;
    }

    private View createHeaderRow(ThreeRowHolder holder) {
        View fragment = inflater.inflate(R.layout.invite_header, null);

        holder.header = new HeaderViewHolder();
        holder.header.label = (TextView) fragment.findViewById(R.id.headerText);
        holder.header.thumbnail = (ImageView) fragment.findViewById(R.id.leftIcon);

        if (-1 != iconRes) {
            holder.header.thumbnail.setImageResource(iconRes);
        }

        // Stored on the header view so getView gets the holder back when this view is recycled.
        fragment.setTag(holder);

        return fragment;
    }

    /**
     * With two sections, position 0 shows inviteHeaderText and the later header shows
     * suggestHeaderText. With one section, the only header shows the text of that section.
     */
    private void bindHeader(int position, HeaderViewHolder header) {
        int sections = countSections();

        if (0 == sections) {
            return;
        } else if (1 == sections) {
            // With friends missing, the single header belongs to suggestions and gets
            // suggestHeaderText; otherwise it belongs to friends and gets inviteHeaderText.
            if (friendsEmpty()) {
                bindFirstHeader(header);
            } else {
                bindSecondHeader(header);
            }
        } else {
            if (0 == position) {
                bindSecondHeader(header);
            } else {
                bindFirstHeader(header);
            }
        }
    }

    private void bindFirstHeader(HeaderViewHolder header) {
        // Sets suggestHeaderText, the text of the suggestions header.
        setHeaderText(header, suggestHeaderText);
    }

    private void bindSecondHeader(HeaderViewHolder header) {
        // Sets inviteHeaderText, the text of the friends header.
        setHeaderText(header, inviteHeaderText);
    }

    private void setHeaderText(HeaderViewHolder header, String message) {
        header.label.setText(message);
    }

    public View createFriendRow(ThreeRowHolder holder) {
        View view = inflater.inflate(R.layout.contact_row_small, null);

        holder.bottomRow = new ActionItemHolder();
        holder.bottomRow.titleView = (TextView) view.findViewById(R.id.contactName);
        holder.bottomRow.iconView = (ImageView) view.findViewById(R.id.profilePic);
        holder.bottomRow.actionButton = (Button) view.findViewById(R.id.actionButton);

        view.setTag(holder);
        return view;
    }

    public void bindFriendRow(int position, Friend contact, ActionItemHolder holder) {
        // A null contact leaves the row as it was last bound.
        if (contact != null) {

            if (contact.getImages() != null) {

                String imageUrl = contact.getImages().getUrl();
                imageLoader.display(service.getContext(), imageUrl, holder.iconView);
            } else {
                holder.iconView.setImageResource(R.drawable.avatar_default_list);
            }

            holder.titleView.setText(contact.getName());

            // Flagged friends get a transparent button with no click listener; unflagged ones get
            // the plus background, are made visible and invite through InviteClickListener2.
            if (contact.isFlagged()) {
                holder.actionButton.setBackgroundResource(R.drawable.transparent);
                holder.actionButton.setOnClickListener(null);
            } else {
                holder.actionButton.setBackgroundResource(R.drawable.button_plus_sel);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setOnClickListener(new InviteClickListener2(this, contact));
            }
        }
    }

    public View createSuggestionRow(ThreeRowHolder holder) {
        View view = inflater.inflate(R.layout.contact_row_small, null);

        holder.topRow = new ActionItemHolder();
        holder.topRow.titleView = (TextView) view.findViewById(R.id.contactName);
        holder.topRow.iconView = (ImageView) view.findViewById(R.id.profilePic);
        // The progress view from actionProgress is kept in the holder's divider slot and the
        // success text from actionSuccess in subtitleView; inviteWithProgress and InviteResultTask
        // toggle these two.
        holder.topRow.divider = view.findViewById(R.id.actionProgress);
        holder.topRow.subtitleView = (TextView) view.findViewById(R.id.actionSuccess);
        holder.topRow.actionButton = (Button) view.findViewById(R.id.actionButton);
        // Set once at creation because every suggestion row uses the same background and word.
        holder.topRow.actionButton.setBackgroundResource(R.drawable.button_invite_sel);
        holder.topRow.actionButton.setText(R.string.invite);

        view.setTag(holder);
        return view;
    }

    public void bindSuggestionRow(int position, T data, ActionItemHolder holder) {
        Friend contact = (Friend) data;

        if (contact != null) {
            holder.titleView.setText(contact.getName());

            // Computed by the subclass from the raw item and later sent, with the source, as the
            // invite value.
            String label = getLabel(data);

            // A flagged suggestion shows the success text in place of the button and takes no
            // clicks; an unflagged one shows the button wired to a SendInviteListener carrying
            // this row's holder, so progress and result are shown in this row.
            if (contact.isFlagged()) {
                holder.actionButton.setVisibility(View.GONE);
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.actionButton.setOnClickListener(null);
            }
            else {
                holder.subtitleView.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setOnClickListener(new SendInviteListener(this, label, contact, holder));
            }
        }
    }

    protected abstract String getLabel(T data);

    protected void removeAndInvite(Friend contact) {
        // The friend is removed and the rows refreshed before the invite is sent, so the row
        // disappears whatever the result.
        friends.remove(contact);
        notifyDataSetChanged();
        invite(contact);
    }

    protected void invite(Friend contact) {
        FetchDetailTask task = createInviteTask(contact);
        // Executed with the friend's user id; InviteRequestTask calls onInviteResult and then
        // trackInviteSource when it finishes.
        task.execute(contact.getUserId());
    }

    private FetchDetailTask createInviteTask(Friend contact) {
        return new InviteRequestTask(this, service, contact);
    }

    protected void onInviteResult(Friend contact, ServiceResult result) {
        // customize this as desired
    }

    protected void trackInviteSource() {
        // Every call logs an add-friend event; a second event follows only for the sources
        // "facebook", "twitter", "email" or "sms", and any other source logs nothing more.
        Analytics.logAddFriend();

        if ("facebook".equals(source)) {
            Analytics.logInviteFacebookUser();
        } else if ("twitter".equals(source)) {
            Analytics.logInviteTwitterUser();
        } else if ("email".equals(source) || "sms".equals(source)) {
            Analytics.logInviteContactsUser();
        }
    }

    public void inviteWithProgress(String value, Friend contact, ActionItemHolder holder) {
        // The button is hidden and the progress view shown before the task starts;
        // InviteResultTask reverses this when it finishes.
        holder.actionButton.setVisibility(View.GONE);
        holder.divider.setVisibility(View.VISIBLE);

        ActionTask task = createInviteSendTask(holder, contact);
        // The task receives the adapter's source and the label value, in that order.
        task.execute(source, value);
    }

    private ActionTask createInviteSendTask(ActionItemHolder holder, Friend contact) {
        return new InviteResultTask(this, service, contact, holder);
    }
}
