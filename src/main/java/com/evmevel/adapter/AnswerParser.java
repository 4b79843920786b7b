/*
 * Background Runnable that turns a paged response body into answer comments for a question detail
 * adapter. Each parsed answer is posted to the UI thread on its own through the adapter's
 * activity. After parsing, if the adapter has a question, one more UI-thread task reports how many
 * answers count as unread. A JSON error is logged and stops the loop, but the final report still
 * runs with the count so far.
 */
package com.evmevel.adapter;

import android.util.Log;

import com.evmevel.model.Comment;
import com.evmevel.service.PagedResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AnswerParser implements Runnable {
    final private PagedResponse summary;
    QuestionDetailAdapter outer;

    AnswerParser(QuestionDetailAdapter questionDetailAdapter,
                 PagedResponse summary) {
        this.outer = questionDetailAdapter;
        this.summary = summary;
    }

    @Override
    public void run() {
        int unreadCount = 0;
        JSONObject responseJson = null;
        try {
            responseJson = com.a.a.a_2.c(summary.getBody());
            // Answers may sit inside a "data" object; that wrapper is unwrapped when present,
            // otherwise "answer" is read from the top level.
            if (responseJson != null && responseJson.has("data")) {
                responseJson = responseJson.getJSONObject("data");
            }

            if (responseJson != null && responseJson.has("answer")) {
                JSONArray arrayObj = responseJson
                        .getJSONArray("answer");
                if (arrayObj != null) {
                    for (int i = 0; i < arrayObj.length(); i++) {
                        JSONObject obj = arrayObj.getJSONObject(i);

                        Comment answer = new Comment(obj);

                        if (answer != null) {
                            // An answer counts as unread only when flagged new and with no new
                            // replies; for example, new with 2 new replies is not counted.
                            if (answer.isNew()
                                    && 1 > answer.getNumNewReplies()) {
                                unreadCount++;
                            }

                            outer.activity.runOnUiThread(new AddAnswerRunnable(this, answer));
                        }
                    }
                }
            }
        } catch (com.a.a.k e) {
            Log.e(QuestionDetailAdapter.TAG, "fb ERROR parsing JSON answers", e);
        } catch (JSONException e) {
            Log.e(QuestionDetailAdapter.TAG, "ERROR parsing JSON answers", e);
        }

        if (outer.question != null) {
            outer.activity
                    .runOnUiThread(new AnswersLoadedRunnable(this, unreadCount));
        }
    }

}
