/*
 * Checks the Results tab's two lists: the questions Max asked and the ones he voted on, seeded
 * through ResultsScreens. The first test pages twelve asked questions ten at a time from the
 * footer. It then follows the helped list across a refresh, tab switches and a push argument. The
 * second test flags a question three times and expects its row to show a warning and open a server
 * page in a popup; a WebView shadow reports pages as loaded at once. The third test deletes an
 * asked question and an answer from their context menus and checks both on the server.
 */
package com.evmevel.fragment;

import static com.evmevel.activity.Screens.contextMenu;
import static com.evmevel.activity.Screens.text;
import static com.evmevel.activity.Screens.waitFor;
import static com.evmevel.fragment.ResultsScreens.find;
import static com.evmevel.fragment.ResultsScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.activity.MainActivity;
import com.evmevel.model.Question;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** The Results tab: the questions I asked and the ones I helped with. */
@RunWith(AppTestRunner.class)
public class ResultsTabFragmentTest {

    private ResultsScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new ResultsScreens();
    }

    @Test
    public void listsAskedAndHelpedQuestionsPagedFromTheFooter() throws Exception {
        // Max asks twelve questions and the newest is listed first, so the first page ends at ten
        // and the footer loads the last two.
        for (int i = 1; i <= 12; i++) {
            screens.ask("Question " + i + "?");
        }
        // Olga asks and Max votes with a comment, so the helped list starts with one row.
        TestServer.as(screens.other);
        Question theirs = screens.ask("Cats or dogs?");
        TestServer.as(screens.me);
        screens.vote(theirs, "Cats, surely", 1);

        MainActivity activity = screens.startResults();
        final ListView asked = (ListView) find(activity, R.id.askedQuestions);
        // rows leaves the footer out, so ten means a full first page, with the newest question on
        // top.
        waitFor(() -> rows(asked) == 10);
        assertEquals("Question 12?", text(asked, 0, R.id.question));

        // Position 10 is the footer after ten rows, and clicking it asks for the next page; no
        // view is passed.
        asked.performItemClick(null, 10, 10);
        // After the second page, the oldest question sits at the last index, 11.
        waitFor(() -> rows(asked) == 12);
        assertEquals("Question 1?", text(asked, 11, R.id.question));

        find(activity, R.id.tabyouhelped).performClick();
        final ListView helped = (ListView) find(activity, R.id.helpedQuestions);
        waitFor(() -> rows(helped) == 1);
        // Choosing You helped hides the asked list.
        assertEquals(View.GONE, asked.getVisibility());
        assertEquals("Cats or dogs?", text(helped, 0, R.id.question));
        assertTrue(text(helped, 0, R.id.userName).startsWith("Olga"));

        TestServer.as(screens.other);
        Question more = screens.ask("Tea or coffee?");
        TestServer.as(screens.me);
        screens.vote(more, "Tea", 1);
        // The refresh should put the newer question at the top of the helped list.
        shadowOf(activity).clickMenuItem(R.id.refresh);
        waitFor(() -> rows(helped) == 2);
        assertEquals("Tea or coffee?", text(helped, 0, R.id.question));

        // Back from Home to a tab left on "You helped": its view is made anew and shows that list.
        activity.selectTab(0);
        activity.selectTab(3);
        final ListView helpedAgain = (ListView) find(activity, R.id.helpedQuestions);
        waitFor(() -> rows(helpedAgain) == 2);
        // Selecting tab 0 and then tab 3 builds the tab's view again, and the helped list, not the
        // asked one, is expected to show.
        assertEquals(View.GONE, find(activity, R.id.askedQuestions).getVisibility());

        // Left on "You asked", the helped list of the view made anew is loaded when it is chosen.
        find(activity, R.id.tabyouask).performClick();
        activity.selectTab(0);
        activity.selectTab(3);
        find(activity, R.id.tabyouhelped).performClick();
        final ListView helpedThird = (ListView) find(activity, R.id.helpedQuestions);
        waitFor(() -> rows(helpedThird) == 2);
        // The newer question is first, so the older one is at index 1.
        assertEquals("Cats or dogs?", text(helpedThird, 1, R.id.question));

        // A push that names "You helped" while the tab shows "You asked" shows the helped list.
        find(activity, R.id.tabyouask).performClick();
        Bundle args = new Bundle();
        args.putBoolean("youHelpedTabIsVisible", true);
        // A youHelpedTabIsVisible flag set to true is expected to override the You asked choice
        // made just before.
        activity.selectTab(3, args);
        final ListView helpedPushed = (ListView) find(activity, R.id.helpedQuestions);
        waitFor(() -> rows(helpedPushed) == 2);
        assertEquals(View.VISIBLE, helpedPushed.getVisibility());
        assertEquals(View.GONE, find(activity, R.id.askedQuestions).getVisibility());
    }

    /** A WebView whose page comes in at once, as a real one reports when its page has loaded. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        /**
         * Runs the load callbacks before the URL is recorded, so the app sees the page as loaded
         * at once; the parent call still records the URL for getLastLoadedUrl.
         */
        @Implementation
        protected void loadUrl(String url) {
            performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = LoadingWebView.class)
    public void aDisabledQuestionOpensItsStatusPageFromTheServer() throws Exception {
        Question mine = screens.ask("Is this allowed?");
        // Three other users each flag the question with flag id "1", after which its row is
        // expected to show it as disabled.
        for (String flagger : new String[] {"Ada", "Bo", "Cy"}) {
            TestServer.signUp(flagger);
            assertEquals(200, screens.questions.flagQuestion(screens.results.receiver, mine.getId(), "1").getStatus());
        }

        MainActivity activity = screens.startResults();
        final ListView asked = (ListView) find(activity, R.id.askedQuestions);
        waitFor(() -> asked.getChildCount() > 0 && asked.getAdapter().getCount() > 1);
        // The first row's noResults view is expected to carry the disabled-question warning text.
        assertEquals(activity.getString(R.string.disabledQuestionWarning), text(asked, 0, R.id.noResults));
        asked.performItemClick(asked.getChildAt(0), 0, 0);
        // The status page opens in a popup, found as the application's latest popup window.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WebView page = (WebView) popup.getContentView().findViewById(R.id.webview);
        // The URL must begin with the server's base, the status page path and the question id,
        // with more parameters after the &.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(TestServer.start().url()
                + "/questions/status.html?question_id=" + mine.getId() + "&"));
        // Opening the popup leaves the Results tab as the current fragment.
        assertTrue(activity.getCurrentFragment() instanceof ResultsTabFragment);
    }

    @Test
    public void deletesAnAskedQuestionAndMyAnswer() throws Exception {
        Question mine = screens.ask("Red or blue?");
        // Two questions are asked, so one remains after the delete; Max's vote on Olga's question
        // fills the helped list.
        screens.ask("Left or right?");
        TestServer.as(screens.other);
        Question theirs = screens.ask("Up or down?");
        TestServer.as(screens.me);
        screens.vote(theirs, "Up", 1);

        MainActivity activity = screens.startResults();
        final ListView asked = (ListView) find(activity, R.id.askedQuestions);
        waitFor(() -> rows(asked) == 2);
        // Row 1 is Red or blue?, since the newest question is first; contextMenu picks Delete
        // question on it.
        contextMenu(asked, 1, R.string.deleteQuestion);
        waitFor(() -> rows(asked) == 1);
        assertEquals("Left or right?", text(asked, 0, R.id.question));
        // The deleted question can still be fetched and is expected to be closed on the server.
        waitFor(() -> ((Question) screens.questions.getQuestion(screens.results.receiver, mine.getId()).getItems()
                .get(0)).isClosed());

        find(activity, R.id.tabyouhelped).performClick();
        final ListView helped = (ListView) find(activity, R.id.helpedQuestions);
        waitFor(() -> rows(helped) == 1);
        contextMenu(helped, 0, R.string.deleteAnswer);
        waitFor(() -> rows(helped) == 0);
        // After Delete answer, queryPeople (the same call vote uses to find Max's answers) comes
        // back empty.
        waitFor(() -> screens.questions.queryPeople(screens.results.receiver, "10", "0").getItems().isEmpty());
    }
}
