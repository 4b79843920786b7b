/*
 * Keeps one chat's messages in a list and draws each one as a reply row for a list view.
 * addOlderMessages puts a page in front, updateMessages merges in the newest page, and each then
 * tells the list to redraw. getView reads the partner's avatar URL and fallback resource id from
 * the owning fragment, so those must be set before rows are drawn.
 */
package com.evmevel.fragment;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.UserSession;
import com.evmevel.activity.MainActivity;
import com.evmevel.model.Message;
import com.evmevel.util.ImageDirectory;
import com.evmevel.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one chat, oldest first: the partner's with the partner's picture on the left,
 * the signed-in user's without one.
 */
class MessagesAdapter extends BaseAdapter {

    final MessageFriendTabFragment fragment;
    private final MainActivity activity;
    private final ImageLoader avatarLoader = new ImageLoader(4);
    private final List<Message> messages = new ArrayList<Message>();

    MessagesAdapter(MessageFriendTabFragment fragment, MainActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
        avatarLoader.setDirectory(ImageDirectory.USER);
    }

    /** A page of messages from before the first one shown. */
    void addOlderMessages(List<Message> older) {
        // The page goes in ahead of the first message, in its own order. A message that is already
        // shown and also in the page is added a second time.
        messages.addAll(0, older);
        notifyDataSetChanged();
    }

    /**
     * The newest page: it replaces the messages from its first one on, and older pages already
     * shown stay before it.
     */
    void updateMessages(List<Message> newest) {
        // keep ends at the last index whose id matches the newest page's first id, and stays 0 if
        // none does. With ids [a,b,c,d] shown and [c,d,e] arriving, keep is 2, c and d are
        // removed, and the list becomes [a,b,c,d,e]. With no match, or an empty page, the whole
        // list is cleared first.
        int keep = 0;
        for (int i = 0; !newest.isEmpty() && i < messages.size(); i++) {
            if (messages.get(i).getId().equals(newest.get(0).getId())) {
                keep = i;
            }
        }
        messages.subList(keep, messages.size()).clear();
        messages.addAll(newest);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so each message's id shifts by the page size when older messages are
        // put in front.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            // A recycled row still shows another message, so every part of the row is set again
            // below.
            row = activity.getLayoutInflater().inflate(R.layout.reply, parent, false);
        }
        Message message = messages.get(position);
        ((TextView) row.findViewById(R.id.replyTextMessage)).setText(message.getText());
        ((TextView) row.findViewById(R.id.date)).setText(message.getTime() == null ? ""
                : DateUtils.getRelativeTimeSpanString(message.getTime().getTime()));
        // A message without a user counts as the partner's. The session's user id is the receiver
        // of equals, so it must not be null.
        boolean mine = message.getUser() != null
                && UserSession.getInstance().getUserId().equals(message.getUser().getUserId());
        ImageView avatar = (ImageView) row.findViewById(R.id.answererProfilePic);
        // INVISIBLE hides the user's own avatar but keeps its space in the row.
        avatar.setVisibility(mine ? View.INVISIBLE : View.VISIBLE);
        // A partner URL is loaded if there is one; otherwise the fragment's fallback resource is
        // shown.
        if (!mine && fragment.partnerAvatarUrl != null) {
            avatarLoader.load(activity, fragment.partnerAvatarUrl, avatar);
        } else if (!mine) {
            avatar.setImageResource(fragment.partnerAvatarId);
        }
        return row;
    }
}
