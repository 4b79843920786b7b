/*
 * Runs an image search against the URL from ServerConfig on a background thread. A 200 response is
 * parsed into a list with JsonParser, and on the main thread that list is appended to a
 * ThumbnailAdapter. Network and parse errors are logged and leave the result null, and a null
 * result adds nothing.
 */
package com.evmevel.tasks;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import org.json.JSONException;

import com.evmevel.adapter.ThumbnailAdapter;
import com.evmevel.util.JsonParser;
import com.evmevel.service.ApiRequest;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.HttpMethod;

public class ImageSearchTask
        extends AsyncTask<String, Void, List>
{
    private CallbackReceiver session;
    private ThumbnailAdapter listener;

    public ImageSearchTask(CallbackReceiver session, ThumbnailAdapter listener)
    {
        this.listener = listener;
        this.session = session;
    }

    @Override
    protected List doInBackground(String... params)
    {
        return this.search(params);
    }

    protected List search(String... params)
    {
        // params[0] is the query and params[1] is the start offset, so both are required.
        return this.searchImages(params[0], params[1]);
    }

    private List searchImages(String query, String offset)
    {
        ApiRequest request;
        List result = null;

        request = new ApiRequest(com.evmevel.service.ServerConfig.imageSearchUrl());
        request.addParam("v", "1.0");
        request.addParam("q", query);
        request.addParam("rsz", "8");
        // Only q and start vary per call; the other parameters are fixed.
        request.addParam("start", offset);
        request.addParam("safe", "active");
        request.addParam("imgsz", "large");

        try
        {
            // Exceptions from execute are caught and logged, so the status check below still runs.
            request.execute(HttpMethod.GET, session);
        } catch(Exception e)
        {
            Log.e("GoogleImageSearchTask", "ERROR retrieving google search images.", e);
        }

        // Only a 200 status is parsed; any other status returns null.
        if (200 == request.getStatusCode2())
        {
            try
            {
                result = JsonParser.parseImageResults(request.getResponseBody());
            } catch(JSONException e)
            {
                // A parse failure also leaves result null.
                Log.e("GoogleImageSearchTask", "ERROR parsing google image search JSON.", e);
            }
        }

        return result;
    }

    protected void deliverResults(List result)
    {
        // A null result means the search failed, so the adapter is left unchanged.
        if (result != null)
        {
            listener.addItems(result);
        }
    }

    @Override
    protected void onPostExecute(List result)
    {
        this.deliverResults(result);
    }
}
