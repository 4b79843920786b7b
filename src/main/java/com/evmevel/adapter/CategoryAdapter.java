/*
 * Shows categories in a list where each selected row gets a visible check icon and a lighter
 * background, keeping the selected category ids as strings. Categories come either from the user
 * session's cached list or from a CategoryListLoader, and the cached path posts them to this
 * adapter's UpdateHandler through deliver. setCategories refreshes the rows and calls one static
 * change listener shared by all instances. The selection methods need the selected list, which the
 * String constructor creates and setSelected can supply.
 */
package com.evmevel.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.UserSession;
import com.evmevel.tasks.CategoryListLoader;
import com.evmevel.model.Category;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;
import com.evmevel.view.items.SimpleItemHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    /**
     * Shared by every instance; setCategories calls its reload after each new list is set.
     */
    private static Reloadable changeListener;
    /**
     * Per-type flags; while one is set, the matching loadVotes or loadAsks call is skipped.
     */
    private static boolean loadingVotes;
    private static boolean loadingAsks;
    /**
     * Category objects to show; getCount treats null as an empty list.
     */
    private List categories;
    /**
     * Selected category ids, compared with equals against Category.getId.
     */
    private List selected;
    private LayoutInflater inflater;
    private String type = "vote";
    private SelectionMode mode = SelectionMode.SINGLE;
    private Handler handler = new UpdateHandler(this);

    /**
     * Leaves selected null, so setSelected must be called before rows are drawn or selection is
     * queried.
     */
    public CategoryAdapter(Activity context, SelectionMode selectionMode, String type) {
        this.type = type;
        this.mode = selectionMode;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
    }

    /**
     * Starts with at most one selected id; a null selectedCategory gives an empty selection.
     */
    public CategoryAdapter(Context context, String selectedCategory, String type) {
        this.type = type;
        selected = new ArrayList(1);
        if (selectedCategory != null) selected.add(selectedCategory);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Category getItem(int position) {
        return (Category) categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleItemHolder holder;

        // A recycled view without a holder tag is inflated afresh instead of cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.categoryrow, null);
            holder = new SimpleItemHolder();
            holder.container = (ViewGroup) convertView.findViewById(R.id.catrow);
            holder.titleView = (TextView) convertView.findViewById(R.id.catname);
            holder.iconView = (ImageView) convertView.findViewById(R.id.checkcat);
            convertView.setTag(holder);
        } else {
            holder = (SimpleItemHolder) convertView.getTag();
        }

        Category category = (Category) getItem(position);
        holder.titleView.setText(category.getName());
        
        // Selected rows use grey 48, lighter than the grey 26 of unselected rows, which matches
        // getBackground.
        if (isSelected(category.getId())) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.container.setBackgroundColor(Color.rgb(48, 48, 48));
        } else {
            holder.iconView.setVisibility(View.GONE);
            holder.container.setBackgroundColor(Color.rgb(26, 26, 26));
        }

        return convertView;
    }

    /**
     * Replaces the list, redraws the rows, then calls the static listener's reload.
     */
    public void setCategories(List categories) {
        this.categories = categories;
        notifyDataSetChanged();
        notifyListener();
    }    

    /** The screen whose inflater makes the rows. */
    public void setActivity(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    /** The position of the category with this id, or -1. */
    public int indexOf(String categoryId) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getId().equals(categoryId)) {
                return i;
            }
        }
        return -1;
    }

    /** The list's background, the colour of an unselected row. */
    public Drawable getBackground() {
        return new ColorDrawable(Color.rgb(26, 26, 26));
    }
    
    private void notifyListener() {
        if (changeListener != null) changeListener.reload();
    }
    
    /**
     * Only a type of exactly "vote" loads vote categories; any other value, null included, loads
     * ask categories.
     */
    public void load(CallbackReceiver receiver) {
        if ("vote".equals(type)) {
            loadVotes(receiver, handler);
        } else {
            loadAsks(receiver, handler);
        }
    }

    /**
     * The flag is set only for the duration of the loadOrFetch call.
     */
    public static void loadVotes(CallbackReceiver receiver, Handler handler) {
        if (!loadingVotes) {
            loadingVotes = true;
            loadOrFetch(receiver, handler, "vote", UserSession.getVoteCategories());
            loadingVotes = false;
        }
    }

    public static void loadAsks(CallbackReceiver receiver, Handler handler) {
        if (!loadingAsks) {
            loadingAsks = true;
            loadOrFetch(receiver, handler, "ask", UserSession.getAskCategories());
            loadingAsks = false;
        }
    }

    /**
     * An empty or null cache starts a CategoryListLoader for the type with the receiver and
     * handler; otherwise the cached list goes straight to deliver.
     */
    private static void loadOrFetch(CallbackReceiver receiver, Handler handler, String type, List cacheRef) {        
        if (cacheRef == null || cacheRef.size() == 0) {
            CategoryListLoader loader = new CategoryListLoader(receiver, handler);
            loader.execute(type);
        } else {
            deliver(cacheRef, handler);
        }
    }

    /**
     * Wraps the list in a PagedResponse with total count 200 and posts it as message 111; with a
     * null handler the list is dropped.
     */
    public static void deliver(List result, Handler handler) {
        if (handler != null) {
            PagedResponse pagedResponse = new PagedResponse();
            pagedResponse.setItems(result);
            pagedResponse.setTotalCount(200);
            final Message msg = new Message();
            msg.what = 111;
            msg.obj = pagedResponse;
            handler.sendMessage(msg);
        }
    }

    public int selectedCount() {
        return selected == null ? 0 : selected.size();
    }

    /**
     * Adds without a duplicate check, so an id selected twice counts twice in selectedCount and
     * joinSelected; deselect removes one occurrence.
     */
    public void select(String categoryId) {
        selected.add(categoryId);
    }

    public void deselect(String categoryId) {
        selected.remove(categoryId);
    }

    public List getSelected() {
        return selected;
    }

    /**
     * Keeps the caller's list itself and redraws the rows to show the new checks.
     */
    public void setSelected(List newSelected) {
        selected = newSelected;
        notifyDataSetChanged();
    }

    /**
     * Joins the ids with commas: for ids "3" and "7" the buffer is "3,7," and cutting the last
     * character gives "3,7"; a null or empty selection gives an empty string.
     */
    public String joinSelected() {
        String ret = "";
        
        if (selected != null && selected.size() != 0) {
            String buffer = "";

            for (Object id : selected) {
                buffer += (String) id + ",";
            }
            
            int offset = buffer.length() - 1;
            ret = buffer.substring(0, offset);
        }
        
        return ret;
    }    

    /**
     * Needs selected to be non-null; see the Activity constructor.
     */
    public boolean isSelected(String categoryId) {
        return selected.contains(categoryId);
    }

    public static void setChangeListener(Reloadable l) {
        changeListener = l;
    }

    public static void clearChangeListener() {
        changeListener = null;
    }

    /**
     * Collects each category's id in list order; categories must have been set.
     */
    public List getItemNames() {
        List retval = new ArrayList();
        for (Object o : categories) {
            Category category = (Category) o;
            retval.add(category.getId());
        }
        return retval;
    }
}
