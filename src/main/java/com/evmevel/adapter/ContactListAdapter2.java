package com.evmevel.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.data.selection.CheckBoxSelector;
import com.evmevel.tasks.PhoneContactsQuery;

import java.util.HashSet;
import java.util.Set;

/**
 * This list adapter uses a cursor to return selectable rows.
 */
public class ContactListAdapter2 extends SimpleCursorAdapter implements SectionIndexer, ItemSelection {
    // Indexer for the contacts fast scroll and section header
    private AlphabetIndexer indexer;
    // The list of characters in the indexer
    private static final CharSequence sectionLetters = " ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    // An inflater for getting views for contact rows
    private LayoutInflater inflater;
    // A handle on the calling activity for cursor management
    private Activity activity;
    // A selector that manages selections by hooking up checkboxes
    private CheckBoxSelector selections;
    // The currently running load task, if any
    PhoneContactsQuery loadTask;

    /**
     * A constructor for defining values passed to the SimpleCursorAdapter
     */
    public ContactListAdapter2(Activity activity, int layout, Cursor cursor, String[] from, int[] to) {
        // The layout and column mapping go to SimpleCursorAdapter, which binds cursor columns into
        // each row view.
        super(activity, layout, cursor, from, to);
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Manage item selections and update the contact row view as needed
        selections = new CheckBoxSelector();
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        ViewHolder holder;

        // Lookup the contact image view and contact list view

        if (view == null) {
            // Rows always use the contactrow layout, whatever layout was passed to the
            // constructor. The holder caches the lookups so recycled rows skip findViewById.
            view = inflater.inflate(R.layout.contactrow, null);

            holder = new ViewHolder();
            holder.check = (CheckBox)view.findViewById(R.id.selectRow);
            holder.row = view.findViewById(R.id.contactrow);
            holder.image = (ImageView) view.findViewById(R.id.avatarlist);
            holder.label = (TextView) view.findViewById(R.id.id);

            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        // Ensure that all contacts rows are clickable for selection
        holder.row.setOnClickListener(new ItemClickListener(this, holder, pos));
        // A recycled row keeps its old check state, so the state is reset from the selector on
        // every bind.
        holder.check.setChecked(selections.isSelected(pos));

        // Because the view is non-null, the superclass reuses it and binds the cursor row at pos
        // into it instead of inflating a new one.
        return super.getView(pos, view, parent);
    }

    @Override
    public void bindView(View v, Context context, Cursor cursor) {
        super.bindView(v, context, cursor);
    }

    public void setSelections(Set selectedSet) {
        selections.setSelected(selectedSet);
    }

    @Override
    public void setSelected(int position, boolean selected) {
        selections.setSelected(position, selected);
    }

    /**
     * Hands a click on the given check box to the selector.
     */
    public void bindCheckBox(CheckBox convertView, int position) {
        selections.onBoxClicked(convertView, position);
    }

    protected void setSelectionMode(boolean selectionMode) {

    }

    public void setRowClickListener(View.OnClickListener clickListener) {
        selections.setClickListener(clickListener);
    }

    @Override
    public int getSelectedCount() {
        return selections.getSelectedCount();
    }

    @Override
    public void changeCursor(Cursor cursor) {
        try {
            // There may be no previous cursor on the first call. Any failure here is only logged,
            // so the new cursor is still installed.
            activity.stopManagingCursor(getCursor());
        } catch (Exception e) {
            Log.e(ContactListAdapter2.class.getSimpleName(),
                "ERROR during stop managing cursor call", e);
        }

        // The new cursor is handed to the activity before the superclass swaps it in and closes
        // the old one.
        activity.startManagingCursor(cursor);
        super.changeCursor(cursor);
        // The indexer is tied to a single cursor, so it is rebuilt on every swap. Until the first
        // changeCursor it is null, and the section methods below fail.
        indexer = new AlphabetIndexer(cursor,
                3, sectionLetters);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return indexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return indexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return indexer.getSections();
    }

    public Set getSelectedPositions() {
        return selections.getSelected();
    }

    public void clearSelections() {
        selections.clearSelected();
    }

    /**
     * Returns phone numbers, not ids. Equal numbers on several selected rows collapse to one
     * entry. The shared cursor is moved and stays on the last selected row visited.
     */
    public Set getSelectedValues() {
        Set results = new HashSet();
        for (Integer pos: (Set<Integer>) getSelectedPositions()) {
            Cursor c = getCursor();
            c.moveToPosition(pos);
            String id = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            results.add(id);
        }
        return results;
    }

    /** The phone numbers of the checked contacts. */
    public Set getSelected() {
        return getSelectedValues();
    }

    /**
     * Interrupts the cursor loading task {@linkplain PhoneContactsQuery}
     */
    public void cancelLoad() {
        // Only the latest task is held here. Earlier tasks cannot be reached once the field is
        // replaced.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * Cancels any running load and starts a new load task
     */
    public void startLoad() {
        // The running load is asked to stop before the field is overwritten with the new task.
        cancelLoad();
        loadTask = new CursorLoadTask(this, activity);
        loadTask.execute();
    }
}
