/*
 * Shows friend requests as rows with a name, a picture and a check box. It loads them through the
 * inherited friend loader. Checks are stored by row position in a CheckBoxSelector, and each bind
 * reads that state back. getSelectedUserNames turns the checked positions into user names.
 */
package com.evmevel.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.data.selection.CheckBoxSelector;
import com.evmevel.model.Friend;
import com.evmevel.util.ImageUtil;
import com.evmevel.view.holder.FriendRowHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * Friend requests, each row with a check box; selection is kept by row position.
 */
public class ConfirmFriendsAdapter extends FriendListAdapter2 {

    private final Activity activity;
    /**
     * Selection is keyed by position, not by friend, so a check stays on its position when the
     * list changes under it.
     */
    private final CheckBoxSelector selection = new CheckBoxSelector();

    public ConfirmFriendsAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.selectable_contact_row, null);
            FriendRowHolder holder = new FriendRowHolder();
            holder.nameView = (TextView) row.findViewById(R.id.contactName);
            holder.photoView = (ImageView) row.findViewById(R.id.avatarlist);
            holder.statusView = row.findViewById(R.id.contactdetails);
            holder.selectBox = (CheckBox) row.findViewById(R.id.selectRow);
            row.setTag(holder);
        }
        // Every bind rewrites the name, picture and box, because a recycled row still shows the
        // previous friend.
        bindRow(position, (FriendRowHolder) row.getTag(), getItem(position));
        return row;
    }

    protected void bindRow(int position, FriendRowHolder holder, Friend friend) {
        holder.nameView.setText(friend.getName());
        // Uses the thumbnail when the friend has images, and otherwise a stock avatar chosen by
        // gender.
        if (friend.getImages() != null) {
            imageLoader.display(activity, friend.getImages().getThumbnailUrl(), holder.photoView);
        } else {
            ImageUtil.setListAvatarImage(friend.getGender(), holder.photoView);
        }
        // The box is set from the stored selection, so a recycled row does not carry over the old
        // check.
        holder.selectBox.setChecked(selection.isSelected(position));
    }

    public void toggleSelection(View selectBox, int position) {
        selection.toggleBox((CheckBox) selectBox, position);
    }

    /**
     * Unlike clearSelection, this records the state without notifying, so visible boxes change
     * only at the next bind.
     */
    public void setChecked(int position, boolean checked) {
        selection.setSelected(position, checked);
    }

    public void clearSelection() {
        selection.clearSelected();
        notifyDataSetChanged();
    }

    /** The user names of the checked requests, skipping positions past the list's end. */
    public Set<String> getSelectedUserNames() {
        Set<String> names = new HashSet<String>();
        for (Object position : selection.getSelected()) {
            // Skips stale positions. For example, if position 4 was checked and the list shrank to
            // 3 rows, position 4 is ignored.
            if ((Integer) position < getCount()) {
                names.add(getItem((Integer) position).getUserName());
            }
        }
        return names;
    }

    /** requests true: the friend requests (the handler hears 224), otherwise the friends (223). */
    public void load(Handler handler, boolean requests) {
        // The activity must be a BaseActivity, or this cast throws.
        loadFriendsOption(((BaseActivity) activity).getHttpService(), handler, requests);
    }
}
