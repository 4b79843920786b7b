/*
 * Base for adapters that show questions in pages fetched by a task each subclass supplies through
 * createTask. Drawing rows near the end calls checkLoadMore, which starts loadNextPage; that sends
 * "10" and the current item count as the offset to the task, and the results come in through
 * addPage. addPage appends items, marks the list exhausted on an empty page and puts the footer
 * back to idle. The loading flag allows one fetch at a time, and createFooter must run before a
 * load because the footer methods use it.
 */
package com.evmevel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.tasks.AbstractFetchTask;
import com.evmevel.model.Question;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.util.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedListAdapter extends BaseAdapter {

    protected List items;
    protected ImageDownloader imageLoader;
    protected LayoutInflater inflater;
    protected CallbackReceiver context;
    /**
     * Set by an empty page; once set, checkLoadMore starts no more loads.
     */
    protected boolean exhausted;
    protected AbstractFetchTask loadTask;
    protected int pageSize;
    private View footer;
    private boolean loading;
    /**
     * Set after the first automatic load, which switches checkLoadMore from last-row to
     * last-four-rows triggering.
     */
    private boolean autoTriggered;

    public PagedListAdapter(CallbackReceiver context, int pageSize) {
        this.context = context;
        this.pageSize = pageSize;
        imageLoader = new ImageDownloader(5);
        inflater = LayoutInflater.from(context.getContext());
        resetItems();
    }

    public void resetItems() {
        items = new ArrayList();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The first automatic load happens only when the last row is shown; after that, any row within
     * the last four triggers one. With 20 items, positions 16 to 19 load the next page, and lists
     * of four or fewer items are not loaded again automatically.
     */
    protected void checkLoadMore(int position) {
        if (!loading && !exhausted) {
            int total = getCount();

            if (!autoTriggered && position == total - 1) {
                loadNextPage();
                autoTriggered = true;
            } else if (autoTriggered && total > 4) {
                int pageStart = total - 4;
                if (position >= pageStart) {
                    loadNextPage();

                }
            }
        }
    }

    /**
     * The offset is the current count, so with 30 items the task gets take "10" and offset "30".
     */
    public void loadNextPage() {
        if (!loading) {
            loading = true;
            setFooterText(R.string.loadingMessage);
            setFooterProgress(true);
            startLoad(String.valueOf(getCount()));
        }
    }

    private void startLoad(String last) {
        String takeString = "10";
        // Parameters go to the task in the order take, then offset.
        loadTask = (AbstractFetchTask) createTask().execute(takeString, last);
    }

    /**
     * An empty page sets exhausted, and a null page changes no items; in both cases, and for any
     * size other than 10, the footer text is hidden.
     */
    protected void addPage(List<Question> contactList) {
        if (contactList != null) {
            if (contactList.size() == 0) {
                exhausted = true;
            } else {
                for (Question friend : contactList) {
                    addItem(friend.getId(), friend);
                }

                notifyDataSetChanged();
            }
        }
        
         if (contactList == null || 10 != contactList.size()) {
             setFooterVisible(false);
         }
         
        // Always returns the footer to idle and clears loading, so the next request can start.
        finishLoading();
    }

    /**
     * Cancels a running task and returns the footer to idle so another load can start.
     */
    public void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        finishLoading();
    }

    private void finishLoading() {
        setFooterText(R.string.showMoreResults);
        setFooterProgress(false);
        loading = false;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Question getItem(int position) {
        return itemAt(position);
    }

    /**
     * Linear search comparing ids with equals; returns -1 when the id is absent.
     */
    public int indexOfId(String id) {
        int i = 0;
        boolean found = false;
        for (Object o : items) {            
            Question f = (Question) o;
            if (f.getId().equals(id)) {
                found = true;
                break;
            }
            i++;
        }
        return found ? i : -1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Unlike setItemAt, this does not redraw, so the caller must notify the list afterwards.
     */
    public void removeItemAt(int index) {
        items.remove(index);
    }

    public void clearImages() {
        this.imageLoader.clearCache();
    }

    public void addItem(String itemId, Question item) {
        items.add(item);
    }

    public Question itemAt(int index) {
        return (Question) items.get(index);
    }

    protected abstract AbstractFetchTask createTask();

    public View createFooter() {
        footer = inflater.inflate(R.layout.list_footer, null);
        return footer;
    }

    public void setFooterText(int footerTextResource) {
        TextView textView = (TextView) footer.findViewById(R.id.footerText);
        textView.setText(footerTextResource);
    }
    
    /**
     * Shows or hides only the footer's text; setFooterProgress handles the progress bar.
     */
    public void setFooterVisible(boolean show) {
        TextView textView = (TextView) footer.findViewById(R.id.footerText);
        textView.setVisibility(show ? View.VISIBLE : View.GONE);
    } 

    public void setFooterProgress(boolean show) {
        ProgressBar textView = (ProgressBar) footer.findViewById(R.id.footerProgress);
        textView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setItemAt(int index, Question item) {
        items.set(index, item);
        notifyDataSetChanged();
    }
}
