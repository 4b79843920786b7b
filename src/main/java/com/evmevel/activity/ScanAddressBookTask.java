/*
 * Invite list adapter for address-book contacts. Each suggestion row shows the contact's name and
 * one detail line per phone number and email address, each line with an action button. Tapping a
 * button runs an invite task for that address, and the task is given the button.
 */
package com.evmevel.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.evmevel.R;
import com.evmevel.activity.friends.ScanAddressBook;
import com.evmevel.adapter.InviteListAdapter;
import com.evmevel.adapter.ThreeRowHolder;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.ActionTask;
import com.evmevel.view.items.ActionItemHolder;

class ScanAddressBookTask extends InviteListAdapter<ContactSelection> {
	/**
	 * This inflater comes from the address-book activity and is used for both rows and detail
	 * lines.
	 */
	private LayoutInflater inflater2;
	
	final ScanAddressBook book;
	
	public ScanAddressBookTask(ScanAddressBook book,
			CallbackReceiver receiver,
			String inviteHeaderText,
			String suggestHeaderText,
			String emptyText,
			int suggestImageResId) {
		super(receiver, inviteHeaderText, suggestHeaderText, emptyText, suggestImageResId);

		this.book = book;
		inflater2 = (LayoutInflater)book.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected String getLabel(ContactSelection item) {
		// Contacts get no label here; the name is set in bindSuggestionRow instead.
		return null;
	}

	@Override
	public View createSuggestionRow(ThreeRowHolder holder) {
		View view = inflater2.inflate(R.layout.ab_invite_row, null);

		holder.topRow = new ActionItemHolder();
		holder.topRow.titleView = (TextView)view.findViewById(R.id.contactName);
		holder.topRow.iconView = (ImageView)view.findViewById(R.id.profilePic);
		holder.topRow.actionContainer = (ViewGroup)view.findViewById(R.id.contactDetailsPanel);

		// The holder is stored as the view's tag so it can later be read back from the view.
		view.setTag(holder);
		
		return view;
	}

	@Override
	public void bindSuggestionRow(int position,
			ContactSelection item,
			ActionItemHolder holder) {
		// Detail views from an earlier bind are cleared first. Without this, binding a contact
		// with two phones and one email onto an old row would add three lines on top of the old
		// ones.
		holder.actionContainer.removeAllViews();
		holder.titleView.setText(item.name);

		View dview;
		for (ContactDetail d : (List<ContactDetail>)item.phones) {
			dview = inflater2.inflate(R.layout.ab_invite_row_details, null);

			TextView detail = (TextView)dview.findViewById(R.id.contactDetail);
			ImageButton butt = (ImageButton)dview.findViewById(R.id.actionButton);

			detail.setText(d.address);
			// Once an address has been sent to, its button is hidden, though the listener below is
			// still attached.
			if (d.sent) {
				butt.setVisibility(View.GONE);
			} else {
				butt.setBackgroundResource(R.drawable.button_sms_sel);
			}

			// Phone lines get the SMS listener and email lines get the email listener; both call
			// sendInvite.
			butt.setOnClickListener(new InviteSmsClickListener(this, d));

			holder.actionContainer.addView(dview);
		}

		for (ContactDetail d : (List<ContactDetail>)item.emails) {
			dview = inflater2.inflate(R.layout.ab_invite_row_details, null);

			TextView detail = (TextView)dview.findViewById(R.id.contactDetail);
			ImageButton butt = (ImageButton)dview.findViewById(R.id.actionButton);

			detail.setText(d.address);
			if (d.sent) {
				butt.setVisibility(View.GONE);
			} else {
				butt.setBackgroundResource(R.drawable.button_envelope_sel);
			}

			butt.setOnClickListener(new InviteEmailClickListener(this, d));
			holder.actionContainer.addView(dview);
		}
	}

	// called by the row click listeners
	void sendInvite(String message, ContactDetail d, View button) {
		// The task receives the message and the address as its two string arguments.
		createInviteTask(d, button).execute(new String[]{message, d.address});
	}

	private ActionTask createInviteTask(ContactDetail d, View button) {
		return new InviteEmailTask(this, this.book.getHttpService(),
										   button,
										   d);
	}
}
