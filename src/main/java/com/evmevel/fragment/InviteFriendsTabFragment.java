/*
 * A tab where the user picks contacts with email addresses and sends them invites. On each resume
 * it reads an InviteFlow from the arguments, rebuilds the action bar with a send action, attaches
 * a single InviteAdapter to the list and starts a background contact load. When contacts arrive
 * they go into the adapter, and the select-all box is set from the flow and then wired to select
 * or clear every row. With no contacts the flow ends at once. sendInvites trims each selected
 * person's unselected emails, sends one bulk request and then ends the flow.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.MainActivity;
import com.evmevel.adapter.InviteAdapter;
import com.evmevel.adapter.SelectableAdapter;
import com.evmevel.analytics.Analytics;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.ContactEmail;
import com.evmevel.model.ContactPerson;
import com.evmevel.model.InviteFlow;
import com.evmevel.task.ContactsLoadTask;
import com.evmevel.task.InviteTask;
import com.evmevel.util.ContactFormatter;
import com.evmevel.view.bar.ActionBar;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class InviteFriendsTabFragment extends TabFragment {

static final String TAG = InviteFriendsTabFragment.class.getSimpleName();
private ActionBar actionBar;

InviteFlow inviteFlow;
InviteAdapter adapter;

CheckBox selectAllBox;
ListView listView;

public InviteFriendsTabFragment() {
    super(R.layout.invite, R.string.titleInviteFriends);
}

/**
 * The flow goes into the arguments bundle under "inv_flo" rather than a field, so it is still
 * there when the framework recreates the fragment; loadFlow reads it back on every resume.
 */
public InviteFriendsTabFragment(InviteFlow flow) {
    this();
    Bundle args = new Bundle();
    args.putParcelable("inv_flo", flow);
    setArguments(args);
}

@Override
public View setupViews(View v, Bundle savedInstanceState) {
    actionBar = (ActionBar) v.findViewById(R.id.action_bar);
    selectAllBox = (CheckBox) v.findViewById(R.id.selectAll);
    listView = (ListView) v.findViewById(R.id.inviteList);

    Analytics.trackInviteScreenShown();

    return v;
}

@Override
public void onResume() {
    super.onResume();

    // The order matters: the flow must be set before the contact callback reads
    // getSelectAllOptions, and bindAdapter must create the adapter before loadContacts hands it to
    // the task.
    loadFlow(getArguments());
    setupActionBar();
    bindAdapter(getView());
    loadContacts();
}

private void loadFlow(Bundle arguments) {
    // When arguments are null, inviteFlow keeps whatever value it already had.
    if (arguments != null) {
        if (arguments.containsKey("inv_flo")) {
            inviteFlow = arguments.getParcelable("inv_flo");
        } else {
            inviteFlow = new InviteFlow();
        }
    }
}

@Override
public void onPause() {
    super.onPause();
}

private void loadContacts() {
    final FragmentActivity activity = getActivity();
    // The load is skipped when the fragment is detached or the activity is finishing, because the
    // task needs that activity's content resolver.
    if (activity != null && !activity.isFinishing()) {
        ContactsLoadTask task = new ContactsLoadTask(adapter,
                                                     activity.getContentResolver()) {

            @Override
            protected void onPostExecute(Object obj) {
                // The task reports its result as Object, so it is cast without a check.
                List<ContactPerson> contacts = (List<ContactPerson>) obj;
                onContactsLoaded(contacts);
            }

            protected void onContactsLoaded(List<ContactPerson> result) {
                if (result.size() > 0) {
                    adapter.addContacts(result);
                    if (selectAllBox != null) {
                        // The box state from the flow is applied to every row explicitly before
                        // the listener is attached; after that, user toggles go through the
                        // listener.
                        selectAllBox.setChecked(inviteFlow.getSelectAllOptions());
                        selectAll(selectAllBox.isChecked(), listView, adapter);
                        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                selectAll(isChecked, listView, adapter);
                            }
                        });
                    }
                } else {
                    Analytics.trackNoContactsFound();

                    // With nothing to invite, the flow is completed and the fragment removes
                    // itself, but only while a MainActivity is available.
                    MainActivity activity = getMainActivity();
                    if (activity != null) {
                        activity.completeInviteFlow();
                        removeFrom(getBaseActivity());
                    }
                }
            }
        };
        task.execute(new String[] {"inv"});
    }
}

private void bindAdapter(View v) {
    // The adapter is created once and kept across resumes, so selections survive a pause; only the
    // list view is re-bound each time.
    if (adapter == null)
        adapter = createAdapter(getBaseActivity());
    listView.setAdapter(adapter);
}

private InviteAdapter createAdapter(BaseActivity activity) {
    return new InviteAdapter(activity, "email", "", "", -1);
}

void sendInvites() {
    Set<ContactPerson> people = adapter.getSelectedContacts();

    if (people.size() > 0) {
        Analytics.trackInvitesSent();

        // The selected ContactPerson objects are changed in place: unselected addresses are
        // removed from both emails and otherEmails. For example, a person with a (selected) and b
        // (not selected) keeps only a, so ContactFormatter sees only checked addresses.
        Iterator<ContactPerson> pit = people.iterator();
        while(pit.hasNext()) {
            ContactPerson person = pit.next();
            Iterator<ContactEmail> eit = person.emails.iterator();
            while(eit.hasNext()) {
                if (!eit.next().selected)
                    eit.remove();
            }

            eit = person.otherEmails.iterator();
            while(eit.hasNext()) {
                if (!eit.next().selected)
                    eit.remove();
            }

            // One event is recorded per person, after the one bulk event above.
            Analytics.trackInviteSent();
        }

        sendInviteRequest("bulk", people);
    } else {
        Analytics.trackNoInvitesSelected();
    }

    // The flow ends whether or not anything was selected.
    MainActivity activity = getMainActivity();
    if (activity != null) {
        activity.completeInviteFlow();
        removeFrom(getBaseActivity());
    }
}

private void sendInviteRequest(String type,
                               Set<ContactPerson> people) {
    String emails = ContactFormatter.format(people);
    InviteTask task = createInviteTask();
    task.start(new String[] {type, emails});
}

private InviteTask createInviteTask() {
    // sendInvites removes the fragment right after starting this task, and the callback ignores
    // the result.
    return new InviteTask() {

        @Override
        protected void onResult(Boolean result) {
            // nothing
        }
    };
}

/**
 * Sets the selection state of every row in the list view and refreshes
 * the corresponding {@link SelectableAdapter}.
 */
private void selectAll(boolean selected, ListView view, SelectableAdapter adapter) {
    // With a null list view nothing is selected and no refresh happens. The cast assumes the
    // selectable adapter is also a BaseAdapter.
    if (view != null) {
        for (int position = 0; position < view.getCount(); position++) {
            adapter.setItemSelected(position, selected);
        }
        ((BaseAdapter) adapter).notifyDataSetChanged();
    }
}

private void setupActionBar() {
    super.prepareTab();

    BaseActivity activity = getBaseActivity();
    if (activity != null) {
        // Clearing all actions before adding them keeps repeated resumes from stacking several
        // send actions.
        actionBar.removeAllActions();
        actionBar.setHomeAction(activity.getHomeAction());
        actionBar.addAction(new SendInvitesAction(this));
    }
}
@Override
public boolean showsActionBar() {
    return true;
}
}
