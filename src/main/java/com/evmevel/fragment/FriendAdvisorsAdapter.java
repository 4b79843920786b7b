/*
 * Renders the top friend advisors in rank order. Each row shows a 1-based rank, the name, the
 * helpful-answer count and an avatar. The fragment supplies the users and the localized count
 * text. The row layout is shared, so its check box is hidden on each bind.
 */
package com.evmevel.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.model.User;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The leaderboard's rows: each friend with the number of answers marked helpful.
 */
class FriendAdvisorsAdapter extends BaseAdapter {

    final TopFriendAdvisorsFragment fragment;
    private final ImageDownloader imageLoader = new ImageDownloader(4);
    private List<User> users = new ArrayList<User>();

    FriendAdvisorsAdapter(TopFriendAdvisorsFragment fragment) {
        this.fragment = fragment;
    }

    void setUsers(List<User> users) {
        // The list is kept as given and must not be null, because getCount reads its size.
        this.users = users;
        notifyDataSetChanged();
    }

    User getUser(int position) {
        // Returns null at or past the end, instead of throwing.
        return position < users.size() ? users.get(position) : null;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.contactrow, parent, false);
        User user = users.get(position);
        ImageView avatar = (ImageView) row.findViewById(R.id.avatarlist);
        ((TextView) row.findViewById(R.id.contactName)).setText((position + 1) + ". " + StringUtil.formatFullName(user));
        ((TextView) row.findViewById(R.id.contactdetails)).setText(
                fragment.getString(R.string.helpfulAnswers, user.getHelpfulCount()));
        // Hidden on every bind, because this row layout also carries a selection box.
        row.findViewById(R.id.selectRow).setVisibility(View.GONE);
        // Uses the thumbnail when the user has images, and otherwise a list avatar from the user.
        if (user.getImages() != null) {
            imageLoader.display(parent.getContext(), user.getImages().getThumbnailUrl(), avatar);
        } else {
            ImageUtil.setListAvatar(user, avatar);
        }
        return row;
    }
}
