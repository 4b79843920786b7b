/*
 * Turns service response strings into model objects and lists. Every method except parseMeta and
 * parseImageResults expects its payload under a top-level "data" object; those two read "meta" and
 * "responseData". parseMeta and getData build org.json JSONObjects directly, and parseQuestions
 * goes through getData, while the rest parse with JsonTextParser.parseObject. The three methods
 * taking a PagedResponse return nothing and hand their list to setItems, which they still call
 * after a JsonTextException but not after a JSONException.
 */
package com.evmevel.util;

import android.util.Log;

import com.jsontext.parser.JsonTextException;
import com.jsontext.parser.JsonTextParser;
import com.evmevel.model.ApiMeta;
import com.evmevel.model.Category;
import com.evmevel.model.Comment;
import com.evmevel.model.Images;
import com.evmevel.model.Message2;
import com.evmevel.model.Question;
import com.evmevel.service.ApiRequest;
import com.evmevel.service.PagedResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    private static final String TAG = JsonParser.class.getSimpleName();

    /**
     * Always returns an ApiMeta, never null; each field is set only if its key is present under
     * "meta", and a JSONException stops parsing but keeps fields already set, so the caller gets
     * partial data rather than an error.
     */
    public static ApiMeta parseMeta(String in) {
        ApiMeta meta = new ApiMeta();

        try {
            JSONObject json = new JSONObject(in);
            if (json.has("meta")) {
                JSONObject obj = json.getJSONObject("meta");
                if (obj.has("code")) {
                    meta.setCode(obj.getInt("code"));
                }
                if (obj.has("message")) {
                    meta.setMessage(obj.getString("message"));
                }
                if (obj.has("type")) {
                    meta.setType(obj.getString("type"));
                }
                if (obj.has("user_id")) {
                    meta.setUserId(obj.getString("user_id"));
                }
            }
        } catch (JSONException jex) {
            Log.e("FromJSON::parseMeta", "JSON Parsing ERROR while parsing Meta.");
        }

        return meta;
    }

    /**
     * Both exception types propagate. A missing "data" or "category" key throws JSONException from
     * getJSONObject or getJSONArray, while a null from JsonTextParser.parseObject gives an empty
     * list.
     */
    public static List parseCategories(String in) throws JsonTextException, JSONException {
        JSONObject json;
        JSONObject data;
        Category category;
        JSONArray categories;
        List list = new ArrayList();

        json = JsonTextParser.parseObject(in);
        if (json != null) {
            data = json.getJSONObject("data");
            if (data != null) {
                categories = data.getJSONArray("category");
                if (categories != null) {
                    for (int i = 0; i < categories.length(); i++) {
                        category = new Category(categories.getJSONObject(i));
                        if (category != null) list.add(category);
                    }
                }
            }
        }

        return list;
    }

    /**
     * For input {"data":{"question":[]}} this returns {"question":[]}; a missing "data" key or
     * malformed text throws JSONException to the caller.
     */
    public static JSONObject getData(String in) throws JSONException {
        JSONObject json = new JSONObject(in);

        if (json != null) json = json.getJSONObject("data");

        return json;
    }

    /**
     * Null or empty input and any JSONException give back a list rather than an error; since
     * questions are added as they are read, a failure partway leaves the earlier ones in the list.
     */
    public static List parseQuestions(String in) {
        List list = new ArrayList();
        if (!StringUtil.isNullOrEmpty(in)) {
            try {
                Question question;
                JSONObject data = getData(in);
                if (data != null) {
                    JSONArray questions = data.getJSONArray("question");
                    if (questions != null) {
                        for (int i = 0; i < questions.length(); i++) {
                            question = new Question(questions.getJSONObject(i));
                            if (question != null) list.add(question);
                        }
                    }
                }
            } catch (JSONException jex) {
                Log.e(TAG, "ERROR parsing questions " + in, jex);
            }
        }
        return list;
    }

    /**
     * Reads one question from the "data" object itself, not from an array. A JsonTextException is
     * printed and setItems gets an empty list; a JSONException, such as a missing "data" key,
     * propagates before setItems runs.
     */
    public static void parseQuestion(PagedResponse result, ApiRequest request) throws JSONException {
        JSONObject json;
        JSONObject data;

        Question q;
        List list = new ArrayList();

        try {
            json = JsonTextParser.parseObject(request.getResponseBody());
            if (json != null) {
                data = json.getJSONObject("data");

                if (data != null) {
                    q = new Question(data);
                    if (q != null) list.add(q);
                }
            }
        } catch (JsonTextException e) {
            e.printStackTrace();
        }

        result.setItems(list);
    }

    /**
     * Same flow and error handling as parseQuestion, except the "data" object becomes a Comment.
     */
    public static void parseAnswer(PagedResponse result, ApiRequest request) throws JSONException {
        JSONObject json, data;
        Comment answer;

        List list = new ArrayList();

        try {
            json = JsonTextParser.parseObject(request.getResponseBody());

            if (json != null) {
                data = json.getJSONObject("data");
                if (data != null) {
                    answer = new Comment(data);

                    if (answer != null) list.add(answer);
                }
            }
        } catch (JsonTextException e) {
            e.printStackTrace();
        }
        result.setItems(list);
    }

    /**
     * Follows parseQuestion's error handling, but reads the "reply" array under "data", one
     * Message2 per entry in array order.
     */
    public static void parseReplies(PagedResponse result, ApiRequest request) throws JSONException {
        JSONObject json, data;
        Message2 reply;
        JSONArray replies;
        List list = new ArrayList();

        try {
            json = JsonTextParser.parseObject(request.getResponseBody());
            if (json != null) {
                data = json.getJSONObject("data");
                if (data != null) {
                    replies = data.getJSONArray("reply");
                    if (replies != null) {
                        for (int i = 0; i < replies.length(); i++) {
                            reply = new Message2(replies.getJSONObject(i));
                            if (reply != null) list.add(reply);
                        }
                    }
                }
            }
        } catch (JsonTextException e) {
            e.printStackTrace();
        }

        result.setItems(list);
    }

    /**
     * Returns null rather than an empty list after a JsonTextException, because list is created
     * only once "responseData" and "results" are found; a JSONException from a missing key or
     * entry field is logged and rethrown.
     */
    public static List parseImageResults(String in) throws JSONException {
        List list = null;
        try {
            JSONObject json = JsonTextParser.parseObject(in);
            JSONArray imagearray = json.getJSONObject("responseData").getJSONArray("results");
            list = new ArrayList();
            for (int i = 0; i < imagearray.length(); i++) {
                Images image = new Images();
                image.setUrl(imagearray.getJSONObject(i).getString("url"));
                image.setThumbnailUrl(imagearray.getJSONObject(i).getString("tbUrl"));
                list.add(image);
            }
        } catch (JSONException e) {
            Log.e("JSONUtil", "ERROR parsing JSON.", e);
            throw e;
        } catch (JsonTextException e) {
            Log.e("JSONUtil", "ERROR parsing JSON", e);
        }
        return list;
    }
}
