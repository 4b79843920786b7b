/*
 * Posts a new question on a background thread as one multipart request, then hands the outcome
 * back to the UI thread. The request carries the typed text, the image file at the fragment's
 * imagePath, the category id and the best location fix so far. On success it posts an
 * OnQuestionAddedRunnable, which navigates away. On failure it re-enables the next button and
 * hides the progress dialog; for a 403 it first posts an OnAddQuestionErrorRunnable to show the
 * server's dialog. Every UI post is skipped once the activity is null or finishing.
 */
package com.evmevel.fragment;

import android.util.Log;

import com.evmevel.activity.BaseActivity;
import com.evmevel.analytics.Analytics;
import com.evmevel.util.JsonUtils;
import com.evmevel.service.MultipartRequest;
import com.evmevel.service.WebServiceResponse;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class AddQuestionRunnable implements Runnable {
    /**
     * Package-visible so the posted runnables can reach the fragment through outer.fragment.
     */
    final InitialPostTabFragment fragment;
    private final BaseActivity activity;

    AddQuestionRunnable(InitialPostTabFragment fragment, BaseActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stays empty when the response or its body is null, so the log line and the JSON parse
        // below both see "".
        String responseStr = "";
        // When no fix has arrived yet, latitude and longitude are sent as empty strings. Otherwise
        // each double is concatenated with "", so 51.5 is sent as "51.5".
        WebServiceResponse response = new MultipartRequest().postQuestion(fragment.postText
                        .getText().toString(), new File(
                        fragment.imagePath), fragment.category.getId(),
                "q",
                true, true, "","",
                null, null, fragment.location == null ? ""
                        : fragment.location.getLatitude() + "",
                fragment.location == null ? ""
                        : fragment.location.getLongitude() + "");
        if (response != null && response.getBody() != null) {
            responseStr = response.getBody();
        }
        if (response.isSuccess()) {
            // Tracked before the body is parsed, so the post is counted even when the body is not
            // JSON.
            Analytics.trackQuestionPosted();
            try {
                JSONObject questionResponse = JsonUtils
                        .parseJson(responseStr);
                if (questionResponse.has("question_id")) {
                    questionResponse
                            .getString("question_id");
                }
                // A body that doesn't parse as JSON skips this; the catch below navigates instead.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new OnQuestionAddedRunnable(this, activity));
                }
            } catch (JSONException e) {
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new OnQuestionAddedRunnable(this, activity));
                }
            }
        } else {
            // Only a 403 leads to a dialog; any failure hides the progress and re-enables the button.
            Log.d(InitialPostTabFragment.TAG,
                    "ERROR creating initial post " + responseStr);
            if (403 == response.getStatusCode()) { // server asks to validate age or email
                // Returning here also skips the progress-hiding block below, since there is no
                // live activity to run it on.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Posted before the progress-hiding runnable, so on the UI queue
                // handleSubmitResponse runs first and re-enables the button itself.
                activity.runOnUiThread(new OnAddQuestionErrorRunnable(this, response, activity));
            }
            if (activity != null && !activity.isFinishing()) {
                // Runs for every failure status, not only 403, so the user can tap next again.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideProgressDialog();
                        fragment.nextButton.setClickable(true);
                    }
                });
            }
        }
    }
}
