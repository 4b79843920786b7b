package com.evmevel.adapter;

import android.content.Context;

import com.evmevel.activity.BaseActivity;
import com.evmevel.model.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends found on a network or in the address book, filled as they come in: members of the
 * app (each with an add button) and the others (each with an invite button through source).
 */
public abstract class FriendsListAdapter<T> extends InviteListAdapter<T> {

    private final List<Friend> onOAFriends = new ArrayList<Friend>();
    private final List<T> otherFriends = new ArrayList<T>();

    public FriendsListAdapter(BaseActivity activity, Context context, String source,
                              String addFriendsTitle, String inviteFriendsTitle, int iconRes) {
        super(activity.getHttpService(), source, addFriendsTitle, inviteFriendsTitle, iconRes);
        setFriends(onOAFriends);
        setSuggestions(otherFriends);
    }

    public void addOnOAFriends(List<Friend> friends) {
        onOAFriends.addAll(friends);
        notifyDataSetChanged();
    }

    public void addOtherFriends(List<T> others) {
        otherFriends.addAll(others);
        notifyDataSetChanged();
    }

    /** The address book's name for addOtherFriends. */
    public void addItems(List<T> items) {
        addOtherFriends(items);
    }

    /** The others shown; removing from it drops their rows at the next change. */
    public List<T> getItems() {
        return otherFriends;
    }

    /** The address book's name for addOnOAFriends. */
    public void addFriends(List<Friend> friends) {
        addOnOAFriends(friends);
    }
}
