/*
 * Keeps a set of ticked Facebook friends next to the rows the FriendsListAdapter base draws.
 * Friend rows and suggestion rows both get their action button redrawn as a checkbox that adds the
 * friend to the set or removes them from it. setAllSelected fills the set from every non-null
 * item, or empties it. getSelectedFriends splits the set into two comma-joined strings for the
 * caller.
 */
package com.evmevel.activity.friends;

import android.content.Context;
import android.view.View;

import com.evmevel.R;
import com.evmevel.adapter.FriendsListAdapter;
import com.evmevel.model.Friend;
import com.evmevel.util.StringUtil;
import com.evmevel.view.items.ActionItemHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Facebook friends, each row ticked or not by its button: on Continue the ticked members become
 * friends and the others are invited.
 */
class FacebookInviteAdapter extends FriendsListAdapter<Friend> {

    /**
     * Membership follows Friend's equals and hashCode, so a friend listed twice is ticked or
     * unticked as one. Rows read their state back from here each time they are bound.
     */
    private final Set<Friend> selected = new HashSet<Friend>();

    FacebookInviteAdapter(FindFacebookFriends activity, Context context, String source,
                          String addFriendsTitle, String inviteFriendsTitle, int iconRes) {
        super(activity, context, source, addFriendsTitle, inviteFriendsTitle, iconRes);
    }

    @Override
    protected String getLabel(Friend friend) {
        return friend.getFbUid();
    }

    @Override
    public void bindFriendRow(int position, Friend friend, ActionItemHolder holder) {
        super.bindFriendRow(position, friend, holder);
        bindSelection(friend, holder);
    }

    @Override
    public void bindSuggestionRow(int position, Friend friend, ActionItemHolder holder) {
        super.bindSuggestionRow(position, friend, holder);
        bindSelection(friend, holder);
    }

    private void bindSelection(final Friend friend, ActionItemHolder holder) {
        // The background is set on every bind, so a holder bound again never shows the tick state
        // of the friend it held before.
        holder.actionButton.setBackgroundResource(selected.contains(friend)
                ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remove returns false when the friend was not ticked, so this one call either
                // unticks the friend or falls through to tick them.
                if (!selected.remove(friend)) {
                    selected.add(friend);
                }
                // Redraws the rows so the checkbox image follows the changed set.
                notifyDataSetChanged();
            }
        });
    }

    void setAllSelected(boolean allSelected) {
        selected.clear();
        // When allSelected is false the loop never runs, which leaves the set just cleared. Null
        // items are skipped.
        for (int position = 0; allSelected && position < getCount(); position++) {
            if (getItem(position) != null) {
                selected.add((Friend) getItem(position));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The ticked members' user ids (to make friends) and the others' Facebook ids (to invite),
     * each comma-joined.
     */
    String[] getSelectedFriends() {
        List<String> members = new ArrayList<String>();
        List<String> others = new ArrayList<String>();
        // Example: ticked members with user ids 5 and 9 and a non-member with Facebook id abc give
        // 5 and 9 joined in members and abc in others. The order follows the HashSet's iteration,
        // which is not fixed.
        for (Friend friend : selected) {
            if (friend.isOnOA()) {
                members.add(friend.getUserId());
            } else {
                others.add(friend.getFbUid());
            }
        }
        return new String[] { StringUtil.joinWithComma(members), StringUtil.joinWithComma(others) };
    }
}
