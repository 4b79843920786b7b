/*
 * Builds each gallery item from scratch in code. Every item is a square picture over a text of
 * rank, name and helpful-answer count. One trailing item is added after the users. getUser returns
 * null for that item, and getView uses the null to show either the leaderboard link or the invite
 * prompt.
 */
package com.evmevel.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.model.User;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends leaderboard of the achievements screens, for a gallery: each user (picture, name and
 * stars), most helpful first, then one more item that leads on: to the whole leaderboard, or, when
 * the user is alone on it, to inviting friends.
 */
public class FriendsAdapter extends BaseAdapter {

    private final Activity activity;
    private final int itemWidth;
    private final ImageDownloader imageLoader = new ImageDownloader(4);
    /**
     * Never null: setUsers replaces a null list with an empty one.
     */
    private List<User> users = new ArrayList<User>();

    public FriendsAdapter(Activity activity, int itemWidth) {
        this.activity = activity;
        this.itemWidth = itemWidth;
    }

    public void setUsers(List<User> users) {
        this.users = users == null ? new ArrayList<User>() : users;
        notifyDataSetChanged();
    }

    /** Null for the last item, which is no user. */
    public User getUser(int position) {
        // The one position past the users, which is users.size(), is the trailing item and returns
        // null.
        return position < users.size() ? users.get(position) : null;
    }

    @Override
    public int getCount() {
        // One more than the users for the trailing item. With no users the count is still 1.
        return users.size() + 1;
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
        // The convertView is ignored, so every call builds a new item.
        LinearLayout item = new LinearLayout(activity);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // Items are itemWidth wide, and the picture below is itemWidth square.
        item.setLayoutParams(new Gallery.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView picture = new ImageView(activity);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(picture, new LinearLayout.LayoutParams(itemWidth, itemWidth));
        TextView name = new TextView(activity);
        name.setGravity(Gravity.CENTER);
        item.addView(name);
        User user = getUser(position);
        if (user == null) {
            picture.setImageResource(R.drawable.avatar_default);
            // With 2 or more users the trailing item leads to the leaderboard. With 1 or 0 users
            // it invites friends.
            name.setText(users.size() > 1 ? R.string.leaderboard : R.string.inviteFriendsToJoin);
        } else {
            // The rank is 1-based: position 0 shows "1. ".
            name.setText((position + 1) + ". " + StringUtil.formatFullName(user) + "\n"
                    + activity.getString(R.string.helpfulAnswers, user.getHelpfulCount()));
            // Loads the thumbnail when the user has images, and otherwise sets an avatar from the
            // user.
            if (user.getImages() != null) {
                imageLoader.display(activity, user.getImages().getThumbnailUrl(), picture);
            } else {
                ImageUtil.setAvatar(user, picture);
            }
        }
        return item;
    }
}
