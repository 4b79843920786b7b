/*
 * Runs an image search off the main thread with a text, a start index and an optional page size,
 * turns each JSON result into an ImageHolder holding its full and thumbnail URLs, and appends the
 * list to the adapter on the main thread.
 */
package com.evmevel.task;

import android.os.AsyncTask;

import com.evmevel.adapter.ImageResultAdapter;
import com.evmevel.model.ImageHolder;
import com.evmevel.service.RequestMethod;
import com.evmevel.service.RestClient;
import com.evmevel.service.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches images for a text: execute(text, index of the first result[, number of results, 8 unless
 * given]). The images found go to the adapter.
 */
public class ImageSearchTask extends AsyncTask<String, Integer, List<ImageHolder>> {

    private final ImageResultAdapter adapter;

    public ImageSearchTask(ImageResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected List<ImageHolder> doInBackground(String... params) {
        // params[0] and params[1] must be given; without a third param the page size sent is "8".
        RestClient client = WebServiceTask.call(RequestMethod.GET, ServerConfig.imageSearchUrl(), "v", "1.0",
                "q", params[0], "start", params[1], "rsz", params.length > 2 ? params[2] : "8");
        // json never returns null, so a failed call gives an empty object and data becomes null
        // here.
        JSONObject data = WebServiceTask.json(client).optJSONObject("responseData");
        JSONArray results = data == null ? null : data.optJSONArray("results");
        List<ImageHolder> images = new ArrayList<ImageHolder>();
        // Checking results in the loop condition turns a missing results array into an empty list
        // instead of an exception.
        for (int i = 0; results != null && i < results.length(); i++) {
            ImageHolder image = new ImageHolder();
            image.setUrl(results.optJSONObject(i).optString("url"));
            image.setThumbnailUrl(results.optJSONObject(i).optString("tbUrl"));
            images.add(image);
        }
        return images;
    }

    @Override
    protected void onPostExecute(List<ImageHolder> images) {
        onImagesLoaded(images);
    }

    protected void onImagesLoaded(List<ImageHolder> images) {
        adapter.addItems(images);
    }
}
