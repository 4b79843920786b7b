/*
 * Puts two fixed action rows above the search results. Row 0 starts the Facebook connect, and row
 * 1 shows the friend count and opens the friend picker. The rows after them are suggested members,
 * each with an add button. Two view types keep plain text rows and contact rows from being
 * recycled into each other. A friend is flagged when asked, so its add button stays hidden from
 * then on.
 */
package com.evmevel.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.model.Friend;
import com.evmevel.util.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * The find-friends list: a row to find friends on Facebook, a row with the user's friends, then the
 * members the user may know, each with a button that asks them to be friends.
 */
class FriendsAdapter extends BaseAdapter {

    /**
     * The number of fixed rows before the first search result.
     */
    private static final int ACTION_ROWS = 2;

    final FindFriendsFragment fragment;
    private final LayoutInflater inflater;
    private final ImageDownloader imageLoader = new ImageDownloader(4);
    private List<Friend> friends = new ArrayList<Friend>();
    private List<Friend> searchResults = new ArrayList<Friend>();

    FriendsAdapter(FindFriendsFragment fragment, Activity activity) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(activity);
    }

    void setFriends(List<Friend> friends) {
        // Only the count in row 1 depends on these friends. The list must not be null.
        this.friends = friends;
        notifyDataSetChanged();
    }

    void setSearchResults(List<Friend> results) {
        searchResults = results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 3 results give 5 rows.
        return ACTION_ROWS + searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        // The action rows have no item. Position 3 maps to searchResults.get(1).
        return position < ACTION_ROWS ? null : searchResults.get(position - ACTION_ROWS);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 for the action rows and 1 for the results, so the TextView cast below only ever
        // gets an action row.
        return position < ACTION_ROWS ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < ACTION_ROWS) {
            TextView row = (TextView) (convertView != null ? convertView
                    : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
            if (position == 0) {
                row.setText(R.string.findFacebookFriends);
                // Listeners are set on every bind, because a recycled action row may have served
                // the other action.
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.connectFacebook();
                    }
                });
            } else {
                // Shows the size of the list given to setFriends, not the number of search
                // results.
                row.setText(fragment.getString(R.string.myFriendsCount, friends.size()));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.showSelectFriends();
                    }
                });
            }
            return row;
        }
        View row = convertView != null ? convertView : inflater.inflate(R.layout.contact_row_small, parent, false);
        final Friend friend = (Friend) getItem(position);
        ImageView photo = (ImageView) row.findViewById(R.id.profilePic);
        ((TextView) row.findViewById(R.id.contactName)).setText(friend.getName());
        if (friend.getImages() != null) {
            imageLoader.display(fragment.getActivity(), friend.getImages().getThumbnailUrl(), photo);
        } else {
            photo.setImageResource(R.drawable.avatar_default_list);
        }
        View addButton = row.findViewById(R.id.actionButton);
        // A flagged friend has already been asked, so its button stays hidden after a rebind too.
        addButton.setVisibility(friend.isFlagged() ? View.GONE : View.VISIBLE);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set first so that later binds keep the button hidden. The clicked
                // button hides at once, and then the invite goes out by user id.
                friend.setFlagged(true);
                view.setVisibility(View.GONE);
                fragment.inviteFriend(friend.getUserId());
            }
        });
        return row;
    }
}
