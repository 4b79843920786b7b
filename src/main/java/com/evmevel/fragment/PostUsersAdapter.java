/*
 * Adapts a list of users to rows built from the chat row layout, with the last-message and unread
 * parts hidden. setUsers swaps in the whole list and redraws, and null gives an empty list. Each
 * avatar comes from the user's images through a loader set to the user image directory; a user
 * without images gets ImageUtil's list avatar.
 */
package com.evmevel.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.model.User;
import com.evmevel.util.ImageDirectory;
import com.evmevel.util.ImageLoader;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who gave a post a thumb, one row each with picture and name.
 */
class PostUsersAdapter extends BaseAdapter {

    final PostDetailTabFragment fragment;
    private final Activity activity;
    private final ImageLoader avatarLoader = new ImageLoader(4);
    private List<User> users = new ArrayList<User>();

    PostUsersAdapter(PostDetailTabFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
        avatarLoader.setDirectory(ImageDirectory.USER);
    }

    void setUsers(List<User> users) {
        // The given list is kept as it is, not copied.
        this.users = users == null ? new ArrayList<User>() : users;
        notifyDataSetChanged();
    }

    User getUser(int position) {
        return users.get(position);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.chat_row, parent, false);
            // These two views are hidden only when a row is first inflated. A recycled row stays
            // as it was, because only the name and avatar are set again.
            row.findViewById(R.id.lastMessage).setVisibility(View.GONE);
            row.findViewById(R.id.unreadCount).setVisibility(View.GONE);
        }
        User user = users.get(position);
        ((TextView) row.findViewById(R.id.contactName)).setText(StringUtil.formatFullName(user));
        ImageView avatar = (ImageView) row.findViewById(R.id.avatarlist);
        if (user.getImages() != null) {
            // getAvatarUrl returns the images' thumbnail URL.
            avatarLoader.load(activity, user.getImages().getAvatarUrl(), avatar);
        } else {
            ImageUtil.setListAvatar(user, avatar);
        }
        return row;
    }
}
