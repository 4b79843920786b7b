/*
 * Lists phone contacts with check boxes. A tap toggles the contact in a selected set, and every
 * one of that contact's emails is marked to match. The row shows the contact's name and first
 * email address. The selected set is handed out as is through getSelectedContacts.
 */
package com.evmevel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.model.ContactEmail;
import com.evmevel.model.ContactPerson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Phone contacts to invite, each row with a check box; a picked contact is invited at its default
 * addresses (emails). The source names the way the invites go.
 */
public class InviteAdapter extends BaseAdapter implements SelectableAdapter {

    private final LayoutInflater inflater;
    private final List<ContactPerson> contacts = new ArrayList<ContactPerson>();
    /**
     * An insertion-ordered set keeps contacts in the order they were first picked, and picking the
     * same contact again adds nothing.
     */
    private final Set<ContactPerson> selected = new LinkedHashSet<ContactPerson>();

    public InviteAdapter(BaseActivity activity, String source, String title, String subtitle, int iconRes) {
        inflater = LayoutInflater.from(activity);
    }

    public void addContacts(List<ContactPerson> people) {
        contacts.addAll(people);
        notifyDataSetChanged();
    }

    public Set<ContactPerson> getSelectedContacts() {
        return selected;
    }

    @Override
    public void setItemSelected(int position, boolean isSelected) {
        // The position must be within the contacts, or get throws.
        ContactPerson person = contacts.get(position);
        if (isSelected) {
            selected.add(person);
        } else {
            selected.remove(person);
        }
        // Every email of the person follows the person's state, so unpicking clears them all.
        for (ContactEmail email : person.emails) {
            email.selected = isSelected;
        }
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public ContactPerson getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView == null ? inflater.inflate(R.layout.contactrow, parent, false) : convertView;
        ContactPerson person = contacts.get(position);
        final CheckBox box = (CheckBox) row.findViewById(R.id.selectRow);
        ((TextView) row.findViewById(R.id.contactName)).setText(person.name);
        ((TextView) row.findViewById(R.id.contactdetails)).setText(
                person.emails.isEmpty() ? "" : person.emails.get(0).address);
        // The box is set from the selected set, because a recycled row still holds the last
        // contact's check.
        box.setChecked(selected.contains(person));
        // The listener is replaced on every bind, so it always acts on this position and box.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is set to the negation of the box first, and then the box flips. For
                // example, unchecked becomes selected true, then checked.
                setItemSelected(position, !box.isChecked());
                box.setChecked(!box.isChecked());
            }
        });
        return row;
    }
}
