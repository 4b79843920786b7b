/*
 * Loads a category list on a background thread and prefers a cached copy on disk. If a cache file
 * exists, it returns the parsed cached items at once and refreshes the cache on a separate thread.
 * Otherwise it fetches from the content service and writes the cache on a separate thread. Either
 * way the items go into UserSession before onPostExecute hands the result to an optional Handler.
 * CategoryFetcher and CategoryCacheWriter call back into fetchCategories and writeCategoriesCache,
 * which is why those two are package-visible.
 */
package com.evmevel.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evmevel.UserSession;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ContentService;
import com.evmevel.service.PagedResponse;
import com.evmevel.util.FileCache;
import com.evmevel.util.JsonParser;
import com.evmevel.util.StringUtil;

import java.io.IOException;

import org.json.JSONException;

public class CategoryListLoader extends
        AsyncTask<String, Integer, PagedResponse> {

    private static final String TAG = CategoryListLoader.class.getName();
    private CallbackReceiver service;
    /**
     * Optional; when it is null, deliverResult drops the result.
     */
    private Handler handler;

    public CategoryListLoader(CallbackReceiver service) {
        this.service = service;
    }

    public CategoryListLoader(CallbackReceiver service, Handler handler) {
        this(service);
        this.handler = handler;
    }

    @Override
    protected PagedResponse doInBackground(String... args) {
        return loadCategories(args);
    }

    protected PagedResponse loadCategories(String... args) {
        // args[0] is the category name and also forms the cache file name, so "vote" gives
        // "vote_categories_list_json"; an empty args array throws here. The callback of service
        // must be a Context, because it is cast for every file access.
        String category = args[0];
        PagedResponse result;

        // check for cache
        if (FileCache.fileExists(
                (Context) service.getCallback(),
                category + "_categories_list_json")) {
            result = readCategoriesCache((Context) service.getCallback(),
                    category);
            // The cached list is what gets returned; the fresh list reaches only UserSession and
            // the cache file, so it shows up on a later load.
            fetchCategoriesAsync(category);
        } else {
            result = fetchCategories(category);
            // The write runs on its own thread, so disk I/O does not delay the returned result.
            cacheCategoriesAsync(result, category);
        }
        // Any category other than "vote" is stored as the ask list.
        if ("vote".equals(category))
            UserSession.setVoteCategories(result.getItems());
        else
            UserSession.setAskCategories(result.getItems());

        return result;
    }

    @Override
    protected void onPostExecute(PagedResponse result) {
        deliverResult(result);
    }

    protected void deliverResult(PagedResponse result) {
        if (handler != null) {
            Message msg = new Message();
            // Receivers pick this result out by what == 111 and read the PagedResponse from obj.
            msg.what = 111;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }

    private void fetchCategoriesAsync(String category) {
        new Thread(new CategoryFetcher(this, category)).start();
    }

    final PagedResponse fetchCategories(String category) {
        return new ContentService().getCategories(service, category);
    }

    private void cacheCategoriesAsync(PagedResponse result, String category) {
        new Thread(new CategoryCacheWriter(this, result, category)).start();
    }

    final void writeCategoriesCache(PagedResponse result, String category) {
        try {
            // A response without body text writes nothing, and any earlier cache file stays in
            // place.
            if (result.getBody() != null) {
                FileCache.writeStringFile(
                        (Context) service.getCallback(),
                        category + "_categories_list_json", result.getBody());
            }
        } catch (IOException e) {
            Log.e(TAG, "ERROR writing categories list to cache file", e);
        }
    }

    private PagedResponse readCategoriesCache(Context context, String category) {
        // Starts empty, so a failed read falls through to the emptiness check and parsing is
        // skipped.
        String fileBody = "";
        PagedResponse result = new PagedResponse();
        try {
            fileBody = FileCache.readStringFile(context,
                    category + "_categories_list_json");
        } catch (IOException e) {
            Log.e(TAG, "ERROR reading categories file from cache.", e);
        }
        try {
            if (!StringUtil.isNullOrEmpty(fileBody)) {
                result.setItems(JsonParser.parseCategories(fileBody));
            }
        } catch (JSONException e) {
            // On either parse failure the error is logged and a PagedResponse with no items set is
            // returned.
            Log.e(TAG, "ERROR reading categories file from cache.", e);
        } catch (com.a.a.k e) {
            Log.e(TAG, "ERROR reading categories file from cache.", e);
        }
        return result;
    }
}
