/*
 * Friend list whose rows carry check boxes, with the checked state kept by a CheckBoxSelector and
 * keyed by row position rather than by friend. Binding a row sets its box from the selector and
 * makes a click anywhere on the row act on that box through SelectionRowClickListener and
 * bindCheckBox. getCheckedIds and getSelected turn the checked positions back into friend user
 * ids.
 */
package com.evmevel.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.evmevel.R;
import com.evmevel.data.selection.CheckBoxSelector;
import com.evmevel.model.Friend;
import com.evmevel.view.items.LoadingItemHolder;

import java.util.HashSet;
import java.util.Set;

public class SelectableContactAdapter extends FriendListAdapter implements ItemSelection {

    private CheckBoxSelector selection = new CheckBoxSelector();

    public SelectableContactAdapter(Activity context) {
        super(context, R.layout.selectable_contact_row);
    }

    @Override
    protected void bindFriend(int position, LoadingItemHolder holder, Friend contact) {
        super.bindFriend(position, holder, contact);
        // The box is set from the selector on every bind, so a recycled row shows the state of its
        // new position.
        holder.checkBox.setChecked(selection.isSelected(position));
        holder.container.setOnClickListener(new SelectionRowClickListener(this, holder, position));
    }

    public void setCheckedPositions(Set checked) {
        selection.setSelected(checked);
    }

    @Override
    public void setSelected(int position, boolean selected) {
        selection.setSelected(position, selected);
    }

    public void bindCheckBox(CheckBox b, int position) {
        selection.onBoxClicked(b, position);
    }

    public void setRowListener(View.OnClickListener clickListener) {
        selection.setClickListener(clickListener);
    }

    @Override
    public int getSelectedCount() {
        return selection.getSelectedCount();
    }

    public Set getCheckedPositions() {
        return selection.getSelected();
    }

    /**
     * Clears every check and redraws so the boxes update.
     */
    public void clearChecked() {
        selection.clearSelected();
        notifyDataSetChanged();
    }

    /**
     * Positions at or beyond the list size are skipped, so checked positions {0, 5} over 3 friends
     * give only friend 0's user id.
     */
    public synchronized Set getCheckedIds() {
        Set retval = new HashSet();
        Set checked = getCheckedPositions();

        for (Object o : checked) {
            Integer index = (Integer) o;
            if (index < items.size()) {
                Friend f = (Friend) items.get(index);
                retval.add(f.getUserId());
            }
        }

        return retval;
    }

    /** The user ids of the checked friends. */
    public Set getSelected() {
        return getCheckedIds();
    }
}
