/*
 * Shows phone contacts through the FriendsListAdapter base and overrides only the suggestion rows.
 * A contact's row holds one detail line for each phone number and for each address in emails and
 * otherEmails, and each line has its own button. A click hides the button's panel and runs an
 * ActionTask with the channel word ("sms" or "email") and the address. A true result records the
 * address in the invited set, so lines built later for it have no button. A false result shows the
 * panel again.
 */
package com.evmevel.activity.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.adapter.FriendsListAdapter;
import com.evmevel.adapter.ThreeRowHolder;
import com.evmevel.model.ContactEmail;
import com.evmevel.model.ContactPerson;
import com.evmevel.tasks.ActionTask;
import com.evmevel.view.items.ActionItemHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * Phone contacts: those who are members to add, the others with one line per phone number (an
 * invite by SMS) and per e-mail address (an invite by e-mail).
 */
class InviteContactsAdapter extends FriendsListAdapter<ContactPerson> {

    /**
     * Built once from the constructor's context and reused for every row and every detail line.
     */
    private final LayoutInflater inflater;
    /** The addresses an invite went to; their buttons stay hidden. */
    private final Set<String> invited = new HashSet<String>();

    InviteContactsAdapter(ScanAddressBook activity, Context context, String source,
                          String addFriendsTitle, String inviteFriendsTitle, int iconRes) {
        super(activity, context, source, addFriendsTitle, inviteFriendsTitle, iconRes);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected String getLabel(ContactPerson person) {
        return person.name;
    }

    @Override
    public View createSuggestionRow(ThreeRowHolder holder) {
        // Only topRow of the ThreeRowHolder is filled, with the name view and the details panel.
        // The holder travels with the view as its tag.
        View view = inflater.inflate(R.layout.ab_invite_row, null);
        holder.topRow = new ActionItemHolder();
        holder.topRow.titleView = (TextView) view.findViewById(R.id.contactName);
        holder.topRow.actionContainer = (ViewGroup) view.findViewById(R.id.contactDetailsPanel);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindSuggestionRow(int position, ContactPerson person, ActionItemHolder holder) {
        holder.titleView.setText(person.name);
        // Clearing first is needed: a row bound again would otherwise keep the old contact's lines
        // and add the new ones after them.
        holder.actionContainer.removeAllViews();
        for (String phone : person.phones) {
            addDetail(holder.actionContainer, "sms", phone, R.drawable.button_sms_sel);
        }
        for (ContactEmail email : person.emails) {
            addDetail(holder.actionContainer, "email", email.address, R.drawable.button_envelope_sel);
        }
        for (ContactEmail email : person.otherEmails) {
            addDetail(holder.actionContainer, "email", email.address, R.drawable.button_envelope_sel);
        }
    }

    /**
     * via is the word the task is run with, and buttonRes picks the SMS or envelope image.
     */
    private void addDetail(ViewGroup container, final String via, final String address, int buttonRes) {
        View line = inflater.inflate(R.layout.ab_invite_row_details, container, false);
        ((TextView) line.findViewById(R.id.contactDetail)).setText(address);
        View button = line.findViewById(R.id.actionButton);
        // Addresses are matched as plain strings, so a number or address shared by two contacts
        // counts as invited under both. What gets hidden is the button's parent panel, the same
        // view sendInvite hides.
        if (invited.contains(address)) {
            ((View) button.getParent()).setVisibility(View.GONE);
        } else {
            button.setBackgroundResource(buttonRes);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's parent is passed, so the whole panel hides and comes back, not
                    // only the button.
                    sendInvite(via, address, (View) view.getParent());
                }
            });
        }
        container.addView(line);
    }

    /**
     * The button, passed with its word in their panel, hides while the server takes the invite,
     * and comes back if it refuses.
     */
    private void sendInvite(String via, final String address, final View button) {
        // Hiding before the task runs keeps the invite from being sent again by a second click
        // while the first is pending.
        button.setVisibility(View.GONE);
        new ActionTask(service) {
            @Override
            protected void onPostExecute(Object result) {
                // The task's result must be a non-null Boolean for this cast and unboxing.
                if ((Boolean) result) {
                    // Only a success is remembered: the panel stays hidden, and later binds of
                    // this address leave the button out.
                    invited.add(address);
                } else {
                    button.setVisibility(View.VISIBLE);
                }
            }
        }.execute(via, address);
    }
}
