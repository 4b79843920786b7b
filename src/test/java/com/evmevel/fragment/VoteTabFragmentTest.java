/*
 * Checks the Vote tab in MainActivity against questions a separate asker posts through the API.
 * setUp closes every question already in the server's store, resets the session's vote count and
 * signs up the asker. Each test then signs up its voter, stores that session and opens tab 2. The
 * voting screen is found as two tagged fragments: VOTE_CONTROLS_FRAG_ID holds the question and
 * buttons, and VOTE_RESULTS_FRAG_ID holds the result. The view and text helpers return null while
 * a fragment or its view is absent, so waitFor keeps polling. Tests cover voting, refused votes,
 * filters, the empty state, friends' questions, reports and sharing.
 */
package com.evmevel.fragment;

import static com.evmevel.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ContextMenu;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.SessionPrefs;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.activity.MainActivity;
import com.evmevel.activity.ShareQuestionActivity;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;
import com.evmevel.server.Store;
import com.evmevel.service.AnswerService;
import com.evmevel.service.QuestionService;
import com.evmevel.service.UserService;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Vote tab as MainActivity hosts it, signed in with a stored session, on questions another user
 * asked through the stand-in server's API.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoteTabFragmentTest {

    /**
     * Used only to connect a Facebook account in the share test.
     */
    private final UserService users = new UserService();
    /**
     * The running server, whose store the tests read directly to check what the app sent.
     */
    private ApiServer server;
    /**
     * Its receiver is passed to every service call that a test makes directly.
     */
    private TestServer.Results results;
    /**
     * The owner of every question the tests ask through ask.
     */
    private User asker;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Each test votes on its own questions only.
        for (Store.Question question : server.store.questions.values()) {
            question.closed = true;
        }
        results = new TestServer.Results();
        // A new start of the app: no friend questions counted yet.
        UserSession.getInstance().setVoteCount(0);
        asker = TestServer.signUp("Asker");
    }

    @Test
    public void aVoteIsStoredItsPercentagesShownAndTheNextQuestionFollows() throws Exception {
        // Cats or dogs? is asked first and Red or blue? second, and the tab is expected to serve
        // the newer one first.
        ask("Cats or dogs?", "8");
        String asked = ask("Red or blue?", "8");
        TestServer.signUp("Other");
        // Other votes choice 0 with no comment, so the voter's yes later makes a two-vote split.
        new AnswerService().addAnswer(results.receiver, "", asked, 0);
        User voter = TestServer.signUp("Voter");
        MainActivity main = openVoteTab(voter);
        waitFor(() -> "Red or blue?".equals(text(main, "VOTE_CONTROLS_FRAG_ID", R.id.title)));

        ((EditText) view(main, "VOTE_CONTROLS_FRAG_ID", R.id.comment)).setText("Blue, always");
        // Thumbs up is stored as value 1 together with the typed comment.
        view(main, "VOTE_CONTROLS_FRAG_ID", R.id.thumbsUp).performClick();
        waitFor(() -> answerOf(asked, voter) != null);
        assertEquals(1, answerOf(asked, voter).value);
        assertEquals("Blue, always", answerOf(asked, voter).comment);
        assertEquals("You voted yes", text(main, "VOTE_RESULTS_FRAG_ID", R.id.youvoted));
        assertEquals("50%", text(main, "VOTE_RESULTS_FRAG_ID", R.id.upvotes));
        assertEquals("50%", text(main, "VOTE_RESULTS_FRAG_ID", R.id.downvotes));
        // Two votes, one each way: 1 of 2 up and 1 of 2 down give 50% and 50%.
        assertEquals("Total votes: 2", text(main, "VOTE_RESULTS_FRAG_ID", R.id.totalvotes));

        // After the result is shown, the next question, Cats or dogs?, takes over the controls.
        waitFor(() -> "Cats or dogs?".equals(text(main, "VOTE_CONTROLS_FRAG_ID", R.id.title)));
    }

    @Test
    public void aVoteTheServerRefusesIsKeptAndLeftOutOfTheNextStream() throws Exception {
        String asked = ask("Closed already?", "8");
        User voter = TestServer.signUp("Voter");
        MainActivity main = openVoteTab(voter);
        waitFor(() -> "Closed already?".equals(text(main, "VOTE_CONTROLS_FRAG_ID", R.id.title)));
        // The asker closes the question while the voter still has it on screen, and then the API
        // session goes back to the voter.
        TestServer.as(asker);
        assertEquals(200, new QuestionService().closeQuestion(results.receiver, asked).getStatus());
        TestServer.as(voter);

        view(main, "VOTE_CONTROLS_FRAG_ID", R.id.thumbsDown).performClick();
        VoteTabFragment tab = (VoteTabFragment) main.getCurrentFragment();
        // The refused vote stays in answeredVotes, and getVoteIds is expected to return exactly
        // the asked id.
        waitFor(() -> tab.answeredVotes.size() == 1);
        assertEquals(asked, tab.getVoteIds());
    }

    @Test
    public void theFilterChosenIsSavedAndTheNextStreamHasOnlyItsCategory() throws Exception {
        ask("Which team wins the final?", "5");
        ask("Should I take this job offer?", "8");
        MainActivity main = openVoteTab(TestServer.signUp("Voter"));
        // With no saved filter, the job question, the newer of the two, shows first.
        waitFor(() -> "Should I take this job offer?".equals(text(main, "VOTE_CONTROLS_FRAG_ID", R.id.title)));

        VoteTabFragment tab = (VoteTabFragment) main.getCurrentFragment();
        // The down button opens the filter panel with its category list.
        tab.downButton.findViewById(R.id.button).performClick();
        ListView categories = (ListView) tab.getView().findViewById(R.id.categorylist);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.filter).getVisibility());
        // Tapping row 7 and then row 4 is expected to leave category "5" as the only saved choice.
        tapRow(categories, 7);
        tapRow(categories, 4);
        tab.getView().findViewById(R.id.startvotingbutton).performClick();

        // The saved categories are compared as a set, so their order does not matter.
        assertEquals(Collections.singleton("5"), new HashSet<Object>(SessionPrefs.loadVoteCategories(main)));
        // The next stream then serves only the question in category "5".
        waitFor(() -> "Which team wins the final?".equals(text(main, "VOTE_CONTROLS_FRAG_ID", R.id.title)));
    }

    @Test
    public void afterTheLastQuestionTheBummerButtonOpensTheAskTab() throws Exception {
        ask("Tea or coffee?", "8");
        MainActivity main = openVoteTab(TestServer.signUp("Voter"));
        waitFor(() -> "Tea or coffee?".equals(text(main, "VOTE_CONTROLS_FRAG_ID", R.id.title)));
        // Neutral answers the only question, which leaves nothing more to serve.
        view(main, "VOTE_CONTROLS_FRAG_ID", R.id.neutral).performClick();

        View bummer = main.getCurrentFragment().getView().findViewById(R.id.bummerView);
        waitFor(() -> bummer.getVisibility() == View.VISIBLE);
        // The bummer button switches the main screen to tab index 1.
        bummer.findViewById(R.id.bummerButton).performClick();
        assertEquals(1, main.getCurrentTabIndex());
    }

    @Test
    public void aFilterWithQuestionsAfterTheBummerShowsTheNextQuestion() throws Exception {
        ask("Tea or coffee?", "8");
        ask("Which team wins the final?", "5");
        // With only category "8" saved, the tab serves Tea or coffee? and then shows the bummer.
        SessionPrefs.saveVoteCategories(RuntimeEnvironment.getApplication(), Collections.singleton("8"));
        MainActivity main = openVoteTab(TestServer.signUp("Voter"));
        waitFor(() -> "Tea or coffee?".equals(text(main, "VOTE_CONTROLS_FRAG_ID", R.id.title)));
        view(main, "VOTE_CONTROLS_FRAG_ID", R.id.neutral).performClick();
        VoteTabFragment tab = (VoteTabFragment) main.getCurrentFragment();
        View bummer = tab.getView().findViewById(R.id.bummerView);
        waitFor(() -> bummer.getVisibility() == View.VISIBLE);

        // The same two taps as in the filter test change the filter to category "5", where a
        // question is still waiting.
        tab.downButton.findViewById(R.id.button).performClick();
        ListView categories = (ListView) tab.getView().findViewById(R.id.categorylist);
        tapRow(categories, 7);
        tapRow(categories, 4);
        tab.getView().findViewById(R.id.startvotingbutton).performClick();
        waitFor(() -> "Which team wins the final?".equals(text(main, "VOTE_CONTROLS_FRAG_ID", R.id.title)));
        // Serving a new question hides the bummer again.
        assertEquals(View.GONE, bummer.getVisibility());
    }

    @Test
    public void theTabSelectedAgainShowsAQuestionAskedWhileItWasBehindAndTakesAVote() throws Exception {
        User voter = TestServer.signUp("Voter");
        MainActivity main = openVoteTab(voter);
        VoteTabFragment tab = (VoteTabFragment) main.getCurrentFragment();
        waitFor(() -> !tab.queueActive); // the first load found no question
        // Selecting tab 3 puts the Vote tab behind while the asker posts two questions.
        main.selectTab(3);
        ask("Soup or salad?", "8");
        ask("Tram or bus?", "8");
        // ask switched the API session to the asker, so it is set back to the voter before the tab
        // comes back.
        TestServer.as(voter);
        // Selecting tab 2 again is expected to load and show the newer question.
        main.selectTab(2);

        waitFor(() -> "Tram or bus?".equals(text(main, "VOTE_CONTROLS_FRAG_ID", R.id.title)));
        // isShown checks that the title is really visible on screen, not just that its text was
        // set.
        assertTrue(view(main, "VOTE_CONTROLS_FRAG_ID", R.id.title).isShown());
        view(main, "VOTE_CONTROLS_FRAG_ID", R.id.thumbsUp).performClick();
        waitFor(() -> "You voted yes".equals(text(main, "VOTE_RESULTS_FRAG_ID", R.id.youvoted)));
        assertTrue(view(main, "VOTE_RESULTS_FRAG_ID", R.id.youvoted).isShown());
    }

    @Test
    public void friendQuestionsAreListedCountedDeletedAndVotedThroughFromTheTappedOne() throws Exception {
        User voter = TestServer.signUp("Voter");
        // Now friends with the voter, the asker posts three questions to friends only ("0").
        TestServer.befriend(asker, voter);
        String first = ask("Lunch at noon?", "8", "0");
        ask("Movie tonight?", "8", "0");
        ask("Beach on Sunday?", "8", "0");
        MainActivity main = openVoteTab(voter);
        // showTab(2, null) is expected to open the list of friends' questions rather than the
        // voting screen.
        main.showTab(2, null);
        FriendQuestionTabFragment screen = (FriendQuestionTabFragment) main.getCurrentFragment();
        waitFor(() -> screen.adapter.getCount() == 3);
        assertEquals("Questions from friends: 3", ((TextView) screen.getView().findViewById(R.id.headerText)).getText());

        // Calls the context menu handler directly, with a menu item whose info points at position
        // 2, as a long-press on the third row would.
        main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(R.id.delete) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, 2, 2);
            }
        });
        // Deleting position 2 marks first, Lunch at noon?, as skipped by the voter, so the list is
        // newest first.
        waitFor(() -> server.store.questions.get(first).skippedBy.contains(voter.getUserId()));
        waitFor(() -> screen.adapter.getCount() == 2);

        ((ListView) screen.getView().findViewById(R.id.questions)).performItemClick(null, 1, 1);
        // Friends' questions show who asked.
        waitFor(() -> String.valueOf(text(main, "VOTE_CONTROLS_FRAG_ID", R.id.title)).matches("Asker Tester.*, Movie tonight\\?"));
        // Tapping row 1 of the two left, Movie tonight?, opens the voting screen on it, with the
        // asker's name before the text.
        VoteTabFragment tab = (VoteTabFragment) main.getCurrentFragment();
        // With two friends' questions left, the up button's indicator is expected to read 2.
        assertEquals("2", ((TextView) tab.upButton.findViewById(R.id.indicatorText)).getText().toString());
    }

    @Test
    public void deleteAllEmptiesTheFriendQuestions() throws Exception {
        User voter = TestServer.signUp("Voter");
        TestServer.befriend(asker, voter);
        String first = ask("Lunch at noon?", "8", "0");
        String second = ask("Movie tonight?", "8", "0");
        MainActivity main = openVoteTab(voter);
        main.showTab(2, null);
        FriendQuestionTabFragment screen = (FriendQuestionTabFragment) main.getCurrentFragment();
        waitFor(() -> screen.adapter.getCount() == 2);

        // Delete all is expected to skip both questions for the voter, empty the adapter and show
        // the no-friends view.
        shadowOf(main).clickMenuItem(R.id.deleteAll);
        // Waits for the second question's skip, then expects the first one skipped as well.
        waitFor(() -> server.store.questions.get(second).skippedBy.contains(voter.getUserId()));
        assertTrue(server.store.questions.get(first).skippedBy.contains(voter.getUserId()));
        waitFor(() -> screen.getView().findViewById(R.id.nofriends).getVisibility() == View.VISIBLE);
        assertEquals(0, screen.adapter.getCount());
    }

    @Test
    public void theControlsHideAndShowAndTheQuestionPanelTurnsToTheCategory() throws Exception {
        ask("Sofa by the window?", "7");
        // Only category "7" is saved, so the sofa question is the one served.
        SessionPrefs.saveVoteCategories(RuntimeEnvironment.getApplication(), Collections.singleton("7"));
        MainActivity main = openVoteTab(TestServer.signUp("Voter"));
        waitFor(() -> "Sofa by the window?".equals(text(main, "VOTE_CONTROLS_FRAG_ID", R.id.title)));

        // The toggle hides the send panel as INVISIBLE, which keeps its space, and a second tap
        // shows it again.
        view(main, "VOTE_CONTROLS_FRAG_ID", R.id.toggleVoteControlsButton).performClick();
        assertEquals(View.INVISIBLE, view(main, "VOTE_CONTROLS_FRAG_ID", R.id.sendVotePanel).getVisibility());
        view(main, "VOTE_CONTROLS_FRAG_ID", R.id.toggleVoteControlsButton).performClick();
        assertEquals(View.VISIBLE, view(main, "VOTE_CONTROLS_FRAG_ID", R.id.sendVotePanel).getVisibility());

        // Tapping the question panel shows the category name, Home for this question, and hides
        // the i view.
        view(main, "VOTE_CONTROLS_FRAG_ID", R.id.questionPanel).performClick();
        assertEquals("Home", text(main, "VOTE_CONTROLS_FRAG_ID", R.id.category));
        assertEquals(View.VISIBLE, view(main, "VOTE_CONTROLS_FRAG_ID", R.id.category).getVisibility());
        assertEquals(View.INVISIBLE, view(main, "VOTE_CONTROLS_FRAG_ID", R.id.i).getVisibility());
    }

    @Test
    public void aReportOfTheSecondIllegalKindReachesTheServerAndClosesThePopup() throws Exception {
        String asked = ask("Is this legal?", "8");
        User voter = TestServer.signUp("Voter");
        MainActivity main = openVoteTab(voter);
        waitFor(() -> "Is this legal?".equals(text(main, "VOTE_CONTROLS_FRAG_ID", R.id.title)));

        // The flag button opens a popup; choosing report abuse and then the abuseillegal2 option
        // asks for confirmation in an alert dialog.
        view(main, "VOTE_CONTROLS_FRAG_ID", R.id.flag).performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(R.id.reportabuse).performClick();
        popup().getContentView().findViewById(R.id.abuseillegal2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Confirming closes the popup and stores one flag from the voter, with flag id "8".
        waitFor(() -> !popup().isShowing());
        Store.Question question = server.store.questions.get(asked);
        assertEquals(Collections.singletonList(voter.getUserId()), question.flaggedBy);
        assertEquals(Collections.singletonList("8"), question.flagIds);
    }

    @Test
    public void aWrongCategoryReportSuggestsTheCategoryPicked() throws Exception {
        String asked = ask("Best running shoes?", "8");
        MainActivity main = openVoteTab(TestServer.signUp("Voter"));
        waitFor(() -> "Best running shoes?".equals(text(main, "VOTE_CONTROLS_FRAG_ID", R.id.title)));

        view(main, "VOTE_CONTROLS_FRAG_ID", R.id.flag).performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        // The wrong-category choice shows a category list in the popup, which is expected to hold
        // eight rows.
        popup().getContentView().findViewById(R.id.miscat).performClick();
        ListView categories = (ListView) popup().getContentView().findViewById(R.id.categorylist);
        waitFor(() -> categories.getAdapter().getCount() == 8);
        // Row 4 is expected to send "5" as the suggested category.
        tapRow(categories, 4);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> !popup().isShowing());
        assertEquals("5", server.store.questions.get(asked).suggestedCategoryId);
    }

    @Test
    public void aQuestionSharedOnFacebookReachesTheMemberPicked() throws Exception {
        User fan = TestServer.signUp("Fan");
        // Fan links a Facebook account with id fb-fan, so the share list offers exactly that one
        // member.
        assertEquals(200, users.connectAccount(results.receiver, "facebook", "fb-fan", null, false).getStatus());
        String asked = ask("Which jacket?", "8");
        MainActivity main = openVoteTab(TestServer.signUp("Voter"));
        waitFor(() -> "Which jacket?".equals(text(main, "VOTE_CONTROLS_FRAG_ID", R.id.title)));

        view(main, "VOTE_CONTROLS_FRAG_ID", R.id.share).performClick();
        // Item 0 of the share dialog starts ShareQuestionActivity with MTHD set to facebook.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent shared = shadowOf(main).getNextStartedActivity();
        assertEquals("facebook", shared.getStringExtra("MTHD"));
        // The test builds the started intent into the share activity itself, since the start is
        // only recorded.
        ShareQuestionActivity share = Robolectric.buildActivity(ShareQuestionActivity.class, shared).setup().get();
        ListView people = (ListView) share.findViewById(R.id.listView);
        waitFor(() -> people.getAdapter().getCount() == 1);
        // Tapping the row's action button sends the question, after which Fan is expected among
        // its recipients.
        people.getAdapter().getView(0, null, people).findViewById(R.id.actionButton).performClick();

        waitFor(() -> server.store.questions.get(asked).recipients.contains(fan.getUserId()));
    }

    private String ask(String text, String categoryId) throws Exception {
        // A public question from the asker, marked "1".
        return ask(text, categoryId, "1");
    }

    /** Asks a question as the asker, public ("1") or to the asker's friends ("0"); returns its id. */
    private String ask(String text, String categoryId, String isPublic) throws Exception {
        // Switches the API session to the asker, so callers must switch back before acting as
        // anyone else.
        TestServer.as(asker);
        return TestServer.ask(text, categoryId, isPublic).getId();
    }

    /** Signed in as the user with a stored session, as the start screen leaves it, on the Vote tab. */
    private static MainActivity openVoteTab(User user) throws Exception {
        // The session is stored before the activity is built so it starts signed in, and tab 2 is
        // selected afterwards.
        TestServer.storeSession(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2);
        return main;
    }

    private static PopupWindow popup() {
        // The application's latest popup window, which is null until one has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void tapRow(ListView list, int position) {
        // Builds the row view fresh from the adapter and clicks it with the same position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private Store.Answer answerOf(String questionId, User user) {
        // Scans the store's answers for this question and user, returning null until the vote
        // arrives, which waitFor relies on.
        for (Store.Answer answer : server.store.answers.values()) {
            if (answer.questionId.equals(questionId) && answer.userId.equals(user.getUserId())) {
                return answer;
            }
        }
        return null;
    }

    static View view(MainActivity main, String fragmentTag, int id) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        // Null when no fragment has this tag or its view is not created yet.
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(id);
    }

    static String text(MainActivity main, String fragmentTag, int id) {
        View view = view(main, fragmentTag, id);
        // A null from view is passed on; any view that is found must be a TextView.
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
