/*
 * Shows friends in a list, one recycled row per friend with name, gender and location text and an
 * avatar image. loadFriends or loadFriendsOption builds a load task that is handed this adapter,
 * and setItems replaces the list and redraws. A tracked load is kept in currentTask so reset can
 * cancel it before emptying the rows; an untracked load is not kept. Subclasses can change the row
 * layout, the holder lookup, the binding and which task is built.
 */
package com.evmevel.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.tasks.FriendListTask;
import com.evmevel.tasks.FriendLoadTask;
import com.evmevel.model.Friend;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.StringUtil;
import com.evmevel.view.items.LoadingItemHolder;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {
    /**
     * Raw list of Friend objects; null until a result is set, which getCount reports as zero rows.
     */
    protected List items;
    protected LayoutInflater inflater;
    protected ImageDownloader imageLoader;
    protected int rowLayout;
    /**
     * Holds only the latest tracked load, so untracked loads are never cancelled by reset.
     */
    private FriendListTask currentTask;

    public FriendListAdapter(Activity activity) {
        this(activity, R.layout.friendrow);
    }

    public FriendListAdapter(Activity activity, int rowLayout) {
        this.context = activity;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = new ImageDownloader(4);
        this.rowLayout = rowLayout;
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public Friend getItem(int position) {
        // Returns null when no list is set; otherwise each element must be a Friend or the cast
        // fails.
        return (Friend) (this.items == null ? null : this.items.get(position));
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Friend item = this.getItem(position);
        LoadingItemHolder holder;

        // A new row stores its holder as the tag and a recycled row reads it back, so every row
        // must come from rowLayout with the holder's view ids.
        if (convertView == null) {
            row = this.inflater.inflate(this.rowLayout, null);
            holder = createHolder(row);
            row.setTag(holder);
        } else {
            holder = (LoadingItemHolder) convertView.getTag();
        }

        bindFriend(position, holder, item);
        return row;
    }

    protected void bindFriend(int position, LoadingItemHolder holder, Friend item) {
        // Name ends in a period, e.g. first name "Sam" and last name "K" give "Sam K.".
        holder.titleView.setText(item.getFirstName() + ' ' + item.getLastName() + '.');
        String gender = "";
        if (item.getGender() != null) {
            gender = item.getGender();
        }
        String location = "";
        // Location is built only when both region and country objects exist; otherwise it stays
        // empty.
        if (item.getRegion() != null && item.getCountry() != null) {
            location = StringUtil.joinNonEmpty(item.getRegion().getName(), item.getCountry().getName());
        }
        // The " - " separator is added only when a location string was built, so a friend without
        // one shows just the gender.
        holder.subtitleView.setText(gender + (StringUtil.isNullOrEmpty(location) ? "" : (" - " + location)));
        if (item.getImages() != null) {
            String imgUrl = item.getImages().getThumbnailUrl();
            // Cleared first so a recycled row doesn't keep the previous friend's avatar while the
            // new image is fetched.
            holder.avatarView.setImageResource(R.drawable.transparent);
            this.imageLoader.display(this.context, imgUrl, holder.avatarView);
        } else {
            // Without images, a built-in avatar picked from the gender is shown instead.
            ImageUtil.setListAvatarImage(item.getGender(), holder.avatarView);
        }
    }

    protected LoadingItemHolder createHolder(View row) {
        LoadingItemHolder holder = new LoadingItemHolder();
        holder.container = (RelativeLayout) row.findViewById(R.id.frndrow);
        holder.titleView = (TextView) row.findViewById(R.id.contactName);
        holder.subtitleView = (TextView) row.findViewById(R.id.contactdetails);
        holder.progressBar = (ProgressBar) row.findViewById(R.id.prog);
        holder.avatarView = (ImageView) row.findViewById(R.id.avatarlist);
        holder.checkBox = (CheckBox) row.findViewById(R.id.selectRow);
        return holder;
    }

    public FriendListAdapter loadFriends(final CallbackReceiver w, Handler callback) {
        return this.loadFriendsOption(w, callback, false);
    }

    public FriendListAdapter loadFriendsOption(final CallbackReceiver w, final Handler callback, boolean isTracked) {
        if (!isTracked) {
            // The task is started with an empty argument array.
            this.createFriendLoadTask(w, callback).execute(new String[0]);
        } else {
            createTrackedLoadTask(w, callback).execute(new String[0]);
        }
        return this;
    }

    protected FriendLoadTask createFriendLoadTask(final CallbackReceiver w, final Handler callback) {
        return new ResultLoadTask(this, w, callback);
    }

    protected FriendListTask createTrackedLoadTask(final CallbackReceiver w, final Handler callback) {
        // Replaces any earlier tracked task without cancelling it.
        this.currentTask = new ListLoadTask(this, w, callback);
        return this.currentTask;
    }

    protected void setItems(List result) {
        this.items = result;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Requires a loaded list and a position inside it.
        this.items.remove(position);
        notifyDataSetChanged();
    }

    public void reset() {
        // Cancels the tracked load before touching the list; cancel(true) is given true.
        if (currentTask != null) {
            this.currentTask.cancel(true);
        }
        if (this.items != null) {
            // Emptied in place, so the very list passed to setItems is cleared and items stays
            // non-null.
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * The activity given to the constructor; used to look up the inflater and to display avatars.
     */
    private Context context;
}
