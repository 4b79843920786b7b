package com.evmevel.service.http;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.evmevel.AppTestRunner;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.model.Question;
import com.evmevel.service.QuestionService;
import com.evmevel.service.ServiceResult;
import com.evmevel.util.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The widget's call: the last question the user asked, through OARestService. */
@RunWith(AppTestRunner.class)
public class OARestServiceTest {

    private final List<Integer> codes = new ArrayList<>();
    private final List<Bundle> answers = new ArrayList<>();

    private void callAsTheWidgetDoes() {
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                codes.add(resultCode);
                answers.add(data);
            }
        };
        // the intent of widget/ResultsWidget.requestResults
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OARestService.class);
        intent.putExtra("receiver", receiver);
        intent.putExtra("serv_end", "/questions/asked");
        ArrayList<ParcelableNameValuePair> params = new ArrayList<ParcelableNameValuePair>();
        params.add(new ParcelableNameValuePair("limit", "1", false));
        params.add(new ParcelableNameValuePair("offset", "0", false));
        intent.putParcelableArrayListExtra("params", params);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        Robolectric.buildService(OARestService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void theWidgetGetsTheLastAskedQuestion() throws Exception {
        TestServer.start();
        TestServer.Results results = new TestServer.Results();
        TestServer.signUp("Wid");
        File photo = File.createTempFile("photo", ".jpg");
        new QuestionService().postQuestion(results.receiver, "Hat or cap?", photo, "1", "", "1", "", "", "",
                new HashSet<String>(), new HashSet<String>(), new HashSet<String>());

        callAsTheWidgetDoes();
        assertEquals(3, (int) codes.get(codes.size() - 1));
        Bundle done = answers.get(answers.size() - 1);
        assertEquals(7, done.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID));
        ServiceResult response = done.getParcelable("response");
        List<Question> asked = JsonParser.parseQuestions(response.getBody());
        assertEquals(1, asked.size());
        assertEquals("Hat or cap?", asked.get(0).getText());

        UserSession.getInstance().setAccessToken(null);
        codes.clear();
        callAsTheWidgetDoes();
        assertEquals(5, (int) codes.get(codes.size() - 1));
    }
}
