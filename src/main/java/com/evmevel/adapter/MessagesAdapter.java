/*
 * Fills each chat row with the partner's name, the last text, an unread badge and an avatar. The
 * chats are replaced whole by setChats. Avatars go through a loader whose directory is set once,
 * at construction.
 */
package com.evmevel.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.model.Chat;
import com.evmevel.model.User;
import com.evmevel.util.ImageDirectory;
import com.evmevel.util.ImageLoader;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's chats, one row each: the partner's picture and name, the last message and
 * the number of unread messages, when there are any.
 */
public class MessagesAdapter extends BaseAdapter {

    private final Activity activity;
    private final ImageLoader avatarLoader = new ImageLoader(4);
    private List<Chat> chats = new ArrayList<Chat>();

    public MessagesAdapter(Activity activity) {
        this.activity = activity;
        // Set before any load so that avatars are taken from the user directory.
        avatarLoader.setDirectory(ImageDirectory.USER);
    }

    public void setChats(List<Chat> chats) {
        // A null list becomes empty, so getCount never sees null.
        this.chats = chats == null ? new ArrayList<Chat>() : chats;
        notifyDataSetChanged();
    }

    /** Null for a position past the chats. */
    public Chat getChat(int position) {
        // Returns null for any position at or past the end, instead of throwing.
        return position < chats.size() ? chats.get(position) : null;
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public Object getItem(int position) {
        return getChat(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // Inflates only when there is no recycled row, and every field below is rebound either
        // way.
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.chat_row, parent, false);
        }
        Chat chat = chats.get(position);
        // Each chat must carry a user, because its name and images are read without a null check.
        User partner = chat.getUser();
        ((TextView) row.findViewById(R.id.contactName)).setText(StringUtil.formatFullName(partner));
        ((TextView) row.findViewById(R.id.lastMessage)).setText(chat.getLastText());
        TextView unread = (TextView) row.findViewById(R.id.unreadCount);
        // The text is set even when it is zero, but zero hides the badge. For example, 0 is gone
        // and 3 shows "3".
        unread.setText(String.valueOf(chat.getUnreadCount()));
        unread.setVisibility(chat.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        ImageView avatar = (ImageView) row.findViewById(R.id.avatarlist);
        // Uses the avatar URL when the partner has images, and otherwise a list avatar built from
        // the partner.
        if (partner.getImages() != null) {
            avatarLoader.load(activity, partner.getImages().getAvatarUrl(), avatar);
        } else {
            ImageUtil.setListAvatar(partner, avatar);
        }
        return row;
    }
}
