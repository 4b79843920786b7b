/*
 * Backs a list of Friend rows, each with an avatar, a name and one action button whose look and
 * handler depend on whether the friend is flagged. Rows come either from a plain list through
 * setItems or from contact selections flattened by setGroupedItems. Tapping an unflagged row's
 * button hands the friend to an ItemClickListener2. sendInvite runs a SaveResultTask keyed on the
 * friend's user id, and onInviteFinished drops the friend from the list on success and refreshes
 * the rows.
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
import com.evmevel.activity.ContactDetail;
import com.evmevel.activity.ContactSelection;
import com.evmevel.analytics.Analytics;
import com.evmevel.model.Friend;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.FetchDetailTask;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.StringUtil;
import com.evmevel.view.items.ActionItemHolder;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends BaseAdapter {

    private CallbackReceiver service;
    private ImageDownloader imageLoader;
    private LayoutInflater inflater;
    private List items;

    private int buttonBackgroundRes;
    private String actionLabel;
    private String alternateLabel;

    /**
     * Takes the button background for unflagged rows; with this constructor both labels stay null,
     * so flagged rows hide their button.
     */
    public ContactListAdapter(CallbackReceiver service, int backgroundRes) {
        this(service);
        this.buttonBackgroundRes = backgroundRes;
    }

    public ContactListAdapter(CallbackReceiver service, int backgroundRes, String actionLabel, String alternateLabel) {
        this(service, backgroundRes);
        this.actionLabel = actionLabel;
        this.alternateLabel = alternateLabel;
    }

    /**
     * Shared setup: reads the inflater from the receiver's context and starts with an empty list,
     * so getCount is 0 until items are set.
     */
    private ContactListAdapter(CallbackReceiver service) {
        this.service = service;
        inflater = (LayoutInflater) service.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageDownloader(3);
        items = new ArrayList();
    }

    @Override
    public int getCount() {
        // A null list, possible after setItems(null), counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Friend getItem(int position) {
        return (Friend) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ActionItemHolder holder;

        // A new row is inflated and its views cached in an ActionItemHolder tag only when no
        // recycled row is passed in; otherwise the cached holder is reused.
        if (view == null) {

            view = inflater.inflate(R.layout.contact_row_small, null);

            holder = new ActionItemHolder();
            holder.titleView = (TextView) view.findViewById(R.id.contactName);
            holder.iconView = (ImageView) view.findViewById(R.id.profilePic);
            holder.actionButton = (Button) view.findViewById(R.id.actionButton);

            view.setTag(holder);
        } else {
            holder = (ActionItemHolder) view.getTag();
        }

        Friend contact = getItem(position);

        // Without image data the default avatar is set directly, which also replaces a picture
        // left on a recycled row.
        if (contact.getImages() != null) {

            String imageUrl = contact.getImages().getUrl();
            imageLoader.display(service.getContext(), imageUrl, holder.iconView);
        } else {
            holder.iconView.setImageResource(R.drawable.avatar_default_list);
        }

        holder.titleView.setText(contact.getName());

        // Flagged rows get a transparent, inert button: it shows alternateLabel if one is set,
        // otherwise it is removed from the layout, and its click listener is cleared so a recycled
        // row cannot fire a handler for another friend.
        if (contact.isFlagged()) {
            holder.actionButton.setBackgroundResource(R.drawable.transparent);

            if (!StringUtil.isNullOrEmpty(alternateLabel)) {
                holder.actionButton.setText(alternateLabel);
            } else {
                holder.actionButton.setVisibility(View.GONE);
            }

            holder.actionButton.setOnClickListener(null);
        } else {
            holder.actionButton.setBackgroundResource(buttonBackgroundRes);

            if (!StringUtil.isNullOrEmpty(actionLabel)) {
                 holder.actionButton.setText(actionLabel);
            }

            // Made visible again because a recycled row may have been hidden by the flagged
            // branch.
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setOnClickListener(new ItemClickListener2(this, contact));
        }

        return view;
    }

    protected void sendInvite(Friend contact) {
        // The task is built with this adapter and the contact, and executed with the friend's user
        // id.
        FetchDetailTask task = createInviteTask(contact);
        task.execute(contact.getUserId());
    }

    protected void onInviteFinished(Friend contact, ServiceResult result) {

        // Only a successful result removes the friend; on failure the row stays as it was.
        if (result.isSuccess()) {
            items.remove(contact);
            notifyDataSetChanged();
        }
    }

    private FetchDetailTask createInviteTask(Friend contact) {
        return new SaveResultTask(this, service, contact);
    }

    public void setItems(List items) {
        // Stores the given list itself, not a copy, so later removals by onInviteFinished also
        // change the caller's list.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setGroupedItems(List contacts) {
        // Flattens selections into one Friend per phone entry, all sharing the selection's name;
        // for example a selection with two phones yields two rows with the same name and different
        // addresses.
        items = new ArrayList();

        for (Object cobj : contacts) {

            ContactSelection selection = (ContactSelection) cobj;

            for (Object dobj : selection.phones) {
                ContactDetail contact = (ContactDetail) dobj;
                items.add(new Friend(contact.address, selection.name));
            }
        }

        notifyDataSetChanged();
    }

    protected void trackView() {
        Analytics.logAddFriend();
    }
}
