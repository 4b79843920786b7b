/*
 * Shows address-book contacts one row each, listing a contact's choices as SMS entries and its
 * items as email entries. Tapping an entry's button calls sendInvite through an SMS or email
 * listener, which starts an InviteSentTask. When that task finishes, it hides the tapped view and
 * marks the entry enabled, so later redraws hide that entry's button.
 */
package com.evmevel.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.activity.friends.ScanAddressBook;
import com.evmevel.tasks.ActionTask;
import com.evmevel.view.items.ActionItemHolder;

import java.util.ArrayList;
import java.util.List;

class ContactInviteAdapter extends BaseAdapter {
    private List contacts;
    private LayoutInflater inflater;
    final ScanAddressBook scanActivity;

    public ContactInviteAdapter(ScanAddressBook scanActivity, Activity activity) {
        contacts = new ArrayList();
        this.scanActivity = scanActivity;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return contacts.size();
    }

    public SearchResults getItem(int index) {
        return (SearchResults) contacts.get(index);
    }

    public long getItemId(int index) {
        return index;
    }

    public View getView(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        ActionItemHolder holder;
        // A fresh row is inflated and its child views are cached in a holder tag; a recycled row
        // reuses the cached holder instead of looking the views up again.
        if(view == null) {
            view = inflater.inflate(R.layout.ab_invite_row, null);
            holder = new ActionItemHolder();
            holder.titleView = (TextView) view.findViewById(R.id.contactName);
            holder.iconView = (ImageView) view.findViewById(R.id.profilePic);
            holder.actionContainer = (ViewGroup) view.findViewById(R.id.contactDetailsPanel);
            view.setTag(holder);
        } else {
            holder = (ActionItemHolder) view.getTag();
        }

        SearchResults item = getItem(index);

        // Recycled rows still hold the previous contact's detail rows, so they are cleared before
        // new ones are added.
        holder.actionContainer.removeAllViews();
        holder.titleView.setText(item.text);

        // Example: a contact with two choices and one item gets three detail rows, the first two
        // with SMS listeners and the last with an email listener.
        for (int i = 0; i < item.choices.size(); i++) {
            View detailsView = inflater.inflate(R.layout.ab_invite_row_details, null);
            TextView detailView = (TextView) detailsView.findViewById(R.id.contactDetail);
            ImageButton actionButton = (ImageButton) detailsView.findViewById(R.id.actionButton);
            NamedFlag detail = (NamedFlag) item.choices.get(i);

            detailView.setText(detail.text);
            // An enabled entry has already been invited, so its button is hidden; otherwise the
            // button gets the SMS background.
            if(detail.enabled) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setBackgroundResource(R.drawable.button_sms_sel);
            }

            actionButton.setOnClickListener(new SmsInviteClickListener(this, detail));
            holder.actionContainer.addView(detailsView);
        }

        for (int i = 0; i < item.items.size(); i++) {
            View detailsView = inflater.inflate(R.layout.ab_invite_row_details, null);
            TextView detailView = (TextView) detailsView.findViewById(R.id.contactDetail);
            ImageButton actionButton = (ImageButton) detailsView.findViewById(R.id.actionButton);
            NamedFlag detail = (NamedFlag) item.items.get(i);

            detailView.setText(detail.text);
            if(detail.enabled) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setBackgroundResource(R.drawable.button_envelope_sel);
            }

            actionButton.setOnClickListener(new EmailInviteClickListener(this, detail));
            holder.actionContainer.addView(detailsView);
        }

        return view;
    }

    private ActionTask createSendTask(NamedFlag contact, View row) {
        // The screen's HTTP service is passed in as the task's callback receiver.
        return new InviteSentTask(this, scanActivity.getHttpService(), row, contact);
    }

    /**
     * Runs the task with the invite type and the entry text as its two string parameters; the row
     * argument is the view that was clicked.
     */
    final void sendInvite(String type, NamedFlag contact, View row) {
        createSendTask(contact, row).execute(new String[] {
                type, contact.text
        });
    }
}
