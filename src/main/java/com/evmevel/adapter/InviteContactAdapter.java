/*
 * Lists contacts that can be invited, each row showing a name and an invite button. Binding a row
 * attaches a click listener that carries the contact's user id and the button view. inviteContact
 * starts an invite task with this user's id and the contact's id, tied to the tapped view.
 * setContacts replaces the whole list and redraws.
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
import com.evmevel.tasks.ActionTask;
import com.evmevel.model.Friend;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.view.items.ActionItemHolder;

import java.util.ArrayList;
import java.util.List;

public class InviteContactAdapter extends BaseAdapter {
    private static final String TAG = InviteContactAdapter.class.getName();
    private String userId;
    /**
     * Starts as an empty list; setContacts can swap in any list, and getCount reports a null one
     * as zero rows.
     */
    private List contacts;
    private LayoutInflater inflater;
    CallbackReceiver session;

    public InviteContactAdapter(CallbackReceiver session, String userId) {
        this.userId = userId;
        this.session = session;
        // The session must supply a context for the inflater.
        this.inflater = (LayoutInflater) session.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contacts = new ArrayList();
    }

    public int getCount() {
        return this.contacts == null ? 0 : this.contacts.size();
    }

    public Friend getItem(int position) {
        return (Friend) this.contacts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ActionItemHolder holder;
        // Only a recycled row that carries a holder tag is reused; any other row is inflated
        // afresh.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ActionItemHolder) convertView.getTag();
        } else {
            v = this.inflater.inflate(R.layout.contact_row_small, null);
            holder = new ActionItemHolder();
            holder.titleView = (TextView) v.findViewById(R.id.contactName);
            holder.iconView = (ImageView) v.findViewById(R.id.profilePic);
            holder.actionButton = (Button) v.findViewById(R.id.actionButton);
            // The invite background is set once, when the row is created, and stays on reuse.
            holder.actionButton.setBackgroundResource(R.drawable.button_invite_sel);
            v.setTag(holder);
        }

        this.bindContact(this.getItem(position), holder.titleView, holder.actionButton);
        return v;
    }

    protected void bindContact(Friend friend, TextView nameText, View inviteButton) {
        // A null friend leaves the row's text and listener as they were.
        if (friend != null) {
            nameText.setText(friend.getName());
            String contactId = friend.getUserId();
            // A new listener on each bind replaces the recycled button's old one, so a tap targets
            // the contact now shown.
            inviteButton.setOnClickListener(new InviteClickListener(this, contactId, inviteButton));
        }
    }

    private ActionTask createInviteTask(View targetView) {
        return new InviteTask(this, session, targetView);
    }

    protected void inviteContact(String contactId, View targetView) {
        // The task receives two strings in this order: this user's id, then the contact's id.
        this.createInviteTask(targetView).execute(new String[]{this.userId, contactId});
    }

    public void setContacts(List contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }
}
