/*
 * Drives ResultsWidget on Robolectric's widget host, with PostingResultReceiver installed as a
 * shadow. setUp starts the server and places one widget with the default results layout. Every
 * refresh follows one path: a broadcast, sent directly or by a fired alarm, makes the widget start
 * OARestService. answered takes that start request, runs the service by hand and waits until a
 * chosen widget view is visible. click performs a click on a widget view and returns the activity
 * intent it started, so the tests can check both what the widget shows and where its links lead.
 */
package com.evmevel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.AppTestRunner;
import com.evmevel.PostingResultReceiver;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.activity.auth.Auth;
import com.evmevel.activity.LoadActions;
import com.evmevel.activity.MainActivity;
import com.evmevel.activity.Screens;
import com.evmevel.model.Question;
import com.evmevel.model.User;
import com.evmevel.service.AnswerService;
import com.evmevel.service.http.OARestService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** The home-screen widget: placed on the host, updated by broadcasts, answered by OARestService. */
@RunWith(AppTestRunner.class)
@Config(shadows = PostingResultReceiver.class)
public class ResultsWidgetTest {

    private Application app;
    private int widgetId;
    /**
     * Its receiver is passed to AnswerService.addAnswer when the first test casts a vote.
     */
    private TestServer.Results results;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        results = new TestServer.Results();
        // The id returned here is the one the update broadcast names and the one getViewFor reads
        // the widget's views by.
        widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(ResultsWidget.class,
                R.layout.widget_results_default);
    }

    /** After a broadcast: runs the service the widget starts, and waits for the view shownId to show. */
    private View answered(int shownId) throws Exception {
        // Idling lets the queued broadcast reach the widget, so its service start is recorded
        // before it is read below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals(OARestService.class.getName(), request.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is built from
        // the same intent and given one start command.
        Robolectric.buildService(OARestService.class, request).create().startCommand(0, 1);
        // The widget's views change only after the service answers, so the test waits for the
        // expected view to become visible.
        Screens.waitFor(() -> isShown(shownId));
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
    }

    private View update(int shownId) throws Exception {
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, ResultsWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        return answered(shownId);
    }

    private boolean isShown(int id) {
        View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).findViewById(id);
        // Also false when the layout has no view with that id.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private Intent click(View widget, int id) {
        widget.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each successive click gets its
        // own intent.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsTheLastAskedQuestionWithItsImageAndCountsAndOpensTheMainScreen() throws Exception {
        User voter = TestServer.signUp("voter");
        User asker = TestServer.signUp("asker");
        Question asked = TestServer.ask("Hat or cap?", "1", "1");
        TestServer.as(voter);
        assertEquals(200, new AnswerService().addAnswer(results.receiver, "Cap", asked.getId(), 1).getStatus());
        TestServer.storeSession(asker); // a process that no screen has started

        // The votes panel shows once the question is loaded. With the single answer, the total
        // reads 1 and thumbs up reads 100%.
        View widget = update(R.id.votesPanel);
        assertEquals("Hat or cap?", ((TextView) widget.findViewById(R.id.question)).getText().toString());
        assertEquals("100%", ((TextView) widget.findViewById(R.id.thumbsUp)).getText().toString());
        assertEquals("1", ((TextView) widget.findViewById(R.id.totalVotes)).getText().toString());
        // The image can still be loading when the votes panel shows, so it is awaited separately.
        Screens.waitFor(() -> ((ImageView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId)
                .findViewById(R.id.questionImage)).getDrawable() != null);

        widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        // The question row opens MainActivity on the detail sub-tab: tab 3, sub-tab 0, with the
        // asked question's id in the args bundle.
        Intent detail = click(widget, R.id.question_row);
        assertEquals(MainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(LoadActions.LOAD_QUESTION_DETAIL_SUB_TAB_ACTION, detail.getAction());
        assertEquals(3, detail.getIntExtra("tab_num", -1));
        assertEquals(0, detail.getIntExtra("sub_tab_num", -1));
        assertEquals(asked.getId(), detail.getBundleExtra("args").getString("question_id"));
        // The ask and vote buttons open tabs 1 and 2.
        assertEquals(1, click(widget, R.id.askButton).getIntExtra("tab_num", -1));
        assertEquals(2, click(widget, R.id.voteButton).getIntExtra("tab_num", -1));
    }

    @Test
    public void offlineItShowsTheNetworkErrorAndSignedOutTheSignInLink() throws Exception {
        TestServer.signUp("offline");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Signed in but offline, the widget shows the network error and not the sign-in link.
        update(R.id.networkError);
        assertFalse(isShown(R.id.getStarted));

        // With the token cleared and the network still off, the widget shows the sign-in link
        // rather than the network error.
        UserSession.getInstance().setAccessToken(null);
        View widget = update(R.id.getStarted);
        // The link's row opens Auth with the login action.
        Intent signIn = click(widget, R.id.defaultRow);
        assertEquals(Auth.class.getName(), signIn.getComponent().getClassName());
        assertEquals(LoadActions.LOAD_LOGIN_ACTION, signIn.getAction());
    }

    @Test
    public void theConfiguredRefreshRateDrivesTheAlarmAndANonNumberIsRefused() throws Exception {
        Activity configure = Robolectric.buildActivity(ResultsWidgetConfigureActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        EditText rate = (EditText) configure.findViewById(R.id.refreshRate);
        // Because the rate is not a number, the click leaves the configure screen open.
        rate.setText("soon");
        configure.findViewById(R.id.okButton).performClick();
        assertFalse(configure.isFinishing());

        rate.setText("30");
        configure.findViewById(R.id.okButton).performClick();
        assertTrue(configure.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        // The rate is entered in seconds and returned in milliseconds: 30 becomes 30000 under the
        // extra rfrsh_rt.
        assertEquals(30000, shadowOf(configure).getResultIntent().getLongExtra("rfrsh_rt", 0));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The scheduled alarm repeats every 30000 ms, and its intent carries the widget's refresh
        // action.
        assertEquals(30000, alarm.getIntervalMs());
        assertEquals(WidgetConstants.REFRESH_ACTION, shadowOf(alarm.operation).getSavedIntent().getAction());

        // Signed out, a fired alarm takes the same path as an update broadcast: the service starts
        // and the widget ends on the sign-in link.
        UserSession.getInstance().setAccessToken(null);
        alarms.fireAlarm(alarm);
        answered(R.id.getStarted);
    }
}
