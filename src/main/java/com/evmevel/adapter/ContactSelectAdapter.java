/*
 * Shows a list of User rows with a full name, a details line built from gender and location, and
 * an avatar, in a row layout whose checkbox is hidden. Tapping a row's container hands the user to
 * an ActionClickListener. The list is supplied by setItems and emptied in place by clear, and
 * getView reads rows straight from it by position.
 */
package com.evmevel.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.model.User;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.StringUtil;
import com.evmevel.view.items.CheckableItemHolder;

import java.util.List;

public class ContactSelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ImageDownloader imageLoader;
    Context context;
    private List items;

    public ContactSelectAdapter(Activity context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageDownloader(4);
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        CheckableItemHolder holder;

        // Views are looked up once per new row and cached in a CheckableItemHolder; the checkbox
        // is hidden here and nothing in this adapter shows it again.
        if (view == null) {
            view = inflater.inflate(R.layout.contactrow, null);

            holder = new CheckableItemHolder();
            holder.container = (RelativeLayout) view.findViewById(R.id.contactrow);
            holder.titleView = (TextView) view.findViewById(R.id.contactName);
            holder.subtitleView = (TextView) view.findViewById(R.id.contactdetails);
            holder.avatarView = (ImageView) view.findViewById(R.id.avatarlist);

            holder.checkBox = (CheckBox) view.findViewById(R.id.selectRow);
            holder.checkBox.setVisibility(View.GONE);

            view.setTag(holder);

        } else {
            holder = (CheckableItemHolder) view.getTag();
        }

        User user = (User) items.get(position);
        holder.titleView.setText(StringUtil.formatFullName(user));

        // The details line starts with the gender, if any, then adds " - " and the joined region
        // and country names only when both objects exist and the joined name is not empty; e.g.
        // gender "male" and a joined name "N" give "male - N", and with no gender the line starts
        // with " - ".
        String details = "";
        String gender = user.getGender();

        if (gender != null) {
            details += gender;
        }

        if (user.getRegion() != null && user.getCountry() != null) {
            String name = StringUtil.joinNonEmpty(user.getRegion().getName(), user.getCountry().getName());
            details += StringUtil.isNullOrEmpty(name) ? "" : " - " + name;
        }

        holder.subtitleView.setText(details);

        if (user.getImages() != null) {

            String imageUrl = user.getImages().getUrl();
            // Clears the recycled row's previous picture before the download starts, so an old
            // avatar is not shown for this user while loading.
            holder.avatarView.setImageResource(R.drawable.transparent);
            imageLoader.display(context, imageUrl, holder.avatarView);
        } else {
            ImageUtil.setListAvatar(user, holder.avatarView);
        }

        holder.container.setClickable(true);
        // A fresh listener is set on every bind, replacing the one a recycled row held, so a tap
        // always acts on the user now shown.
        holder.container.setOnClickListener(new ActionClickListener(this, user));

        return view;
    }

    public void setItems(List items) {
        // Stores the list reference without calling notifyDataSetChanged; clear later empties this
        // same list object.
        this.items = items;
    }

    public void clear() {
        // A null list is left alone and no refresh is sent.
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }
}
