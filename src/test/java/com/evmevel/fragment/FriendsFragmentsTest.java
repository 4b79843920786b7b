/*
 * Robolectric tests of the main screen's friends screens, reached through sub-tab indexes 7, 8 and
 * 9, plus the FindFacebookFriends activity and the invite step shown after a sign-in. setUp signs
 * up olga and links her to screens.me, so she shows as one of my friends ("My friends (1)"). Each
 * test drives the UI through Screens and FriendsScreens helpers. It then checks the screen and the
 * test server's stored users or invite log, waiting wherever lists load asynchronously. Names get
 * a System.nanoTime suffix so that repeated sign-ups do not reuse a name.
 */
package com.evmevel.fragment;

import static com.evmevel.activity.FriendsScreens.row;
import static com.evmevel.activity.FriendsScreens.tapButton;
import static com.evmevel.activity.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.activity.FriendsScreens;
import com.evmevel.activity.MainActivity;
import com.evmevel.activity.ProfileTabPublic;
import com.evmevel.activity.Screens;
import com.evmevel.activity.auth.Auth;
import com.evmevel.activity.friends.FindFacebookFriends;
import com.evmevel.model.Question;
import com.evmevel.model.User;
import com.evmevel.service.AnswerService;
import com.evmevel.service.QuestionService;
import com.evmevel.service.UserService;
import com.facebook.Session;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen's friends screens: find friends (7), the user search (8), the leaderboard (9),
 * the friend picker and the invite step after a sign-in.
 */
@RunWith(AppTestRunner.class)
public class FriendsFragmentsTest {

    private FriendsScreens screens;
    private User olga;

    @Before
    public void setUp() throws Exception {
        screens = new FriendsScreens();
        // nanoTime modulo 100000 adds up to five digits; 1234567 would give "Olga34567".
        olga = TestServer.signUp("Olga" + System.nanoTime() % 100000);
        screens.request(olga, screens.me, true);
    }

    /**
     * The current fragment changes with each navigation, so this waits for its view and looks up
     * the list afresh; call it after every screen change.
     */
    private static ListView list(MainActivity main) throws Exception {
        Screens.waitFor(() -> main.getCurrentFragment().getView() != null);
        return (ListView) main.getCurrentFragment().getView().findViewById(R.id.listView);
    }

    /** Find friends as a friend-request push opens it: screen 7 over the Profile tab. */
    private MainActivity findFriends() throws Exception {
        MainActivity main = screens.startMain();
        main.selectTab(4);
        main.showTab(7, null);
        return main;
    }

    @Test
    public void suggestedMembersAreAskedAndAFriendPickedOpensTheProfile() throws Exception {
        // Bob is linked to olga, not to me, and is expected among the suggested members on the
        // find friends screen.
        User bob = TestServer.signUp("Bob" + System.nanoTime() % 100000);
        screens.request(bob, olga, true);
        MainActivity main = findFriends();
        ListView list = list(main);
        int bobRow = row(list, bob.getFirstName());
        shown(list, bobRow).findViewById(R.id.actionButton).performClick();
        Screens.dialogMessage();
        assertEquals("Your friend request has been sent.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The request is checked server-side too: bob's stored requestsFrom holds my user id.
        assertTrue(screens.stored(bob).requestsFrom.contains(screens.me.getUserId()));

        // The friends count label loads asynchronously, so the wait is on its text in row 2 before
        // that row is clicked.
        Screens.waitFor(() -> "My friends (1)".equals(Screens.text(list, 2, android.R.id.text1)));
        shown(list, 2).performClick();
        Screens.waitFor(() -> main.findViewById(R.id.friendsList) != null);
        ListView friends = (ListView) main.findViewById(R.id.friendsList);
        int olgaRow = row(friends, olga.getFirstName());
        // The shown row view is clicked at position olgaRow with id olgaRow; the next started
        // screen must be the public profile carrying her id as "uid".
        friends.performItemClick(shown(friends, olgaRow), olgaRow, olgaRow);
        Intent profile = Screens.nextScreen(main);
        assertEquals(ProfileTabPublic.class.getName(), profile.getComponent().getClassName());
        assertEquals(olga.getUserId(), profile.getStringExtra("uid"));
    }

    @Test
    public void facebookMembersPickedThereBecomeFriends() throws Exception {
        User cat = TestServer.signUp("Cat" + System.nanoTime() % 100000);
        // Registers a Facebook account id built from cat's first name, the same name later looked
        // up in the Facebook friends list.
        new UserService().connectAccount(screens.results.receiver, "facebook", "fb-" + cat.getFirstName(), null, false);
        // A new process: no Facebook session, and no screen of an earlier test that hears of one.
        Session.setActiveSession(null);
        ((List<?>) ReflectionHelpers.getStaticField(Session.class, "callbacks")).clear();
        MainActivity main = findFriends();
        ListView list = list(main);
        // Row 1 opens the Facebook friends screen, so the wait is for more than two rows before
        // clicking it.
        Screens.waitFor(() -> list.getCount() > 2);
        shown(list, 1).performClick();

        Intent request = Screens.nextScreen(main);
        assertEquals(FindFacebookFriends.class.getName(), request.getComponent().getClassName());
        // Robolectric does not launch the started activity, so it is built by hand from the
        // captured intent and brought up with setup().
        ActivityController<FindFacebookFriends> controller = Robolectric.buildActivity(FindFacebookFriends.class, request).setup();
        FindFacebookFriends facebook = controller.get();
        ListView friends = (ListView) facebook.findViewById(R.id.inviteList);
        int catRow = row(friends, cat.getFirstName());
        shown(friends, catRow).findViewById(R.id.actionButton).performClick();
        tapButton(facebook.getActionBarView(), facebook.getString(R.string.next));
        // Tapping Next must finish the activity with RESULT_OK, after which the server shows cat
        // as my friend.
        Screens.waitFor(facebook::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(facebook).getResultCode());
        assertTrue(screens.stored(cat).friends.contains(screens.me.getUserId()));

        // The same request intent is fed back to the main screen as the result, which then reports
        // the requests as sent.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("Your requests have been sent.", Screens.dialogMessage());
    }

    @Test
    public void theSearchBoxOpensTheUserSearchAndAnEmptyOneSearchesNothing() throws Exception {
        MainActivity main = findFriends();
        // The search box is found within the list's views, so it is one of the list's rows or
        // headers.
        EditText box = (EditText) list(main).findViewById(R.id.searchBox);
        box.setText(olga.getFirstName());
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Enter switches to sub-tab 8 at once, before any results load.
        assertEquals(8, main.getSubTabIndex());
        Screens.waitFor(() -> main.getCurrentFragment().getView() != null);
        ListView users = (ListView) main.getCurrentFragment().getView().findViewById(R.id.userList);
        assertTrue(Screens.text(users, row(users, olga.getFirstName()), R.id.contactName).startsWith(olga.getFirstName()));
        // The search for olga's first name must return exactly one user.
        assertEquals(1, users.getCount());

        // Back returns to screen 7, so the list and its search box are looked up again.
        main.onBackPressed();
        EditText again = (EditText) list(main).findViewById(R.id.searchBox);
        again.setText("");
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(8, main.getSubTabIndex());
        View search = main.getCurrentFragment().getView();
        assertEquals("", ((EditText) search.findViewById(R.id.searchText)).getText().toString());
        assertEquals(0, ((ListView) search.findViewById(R.id.userList)).getCount());
        // An empty search still opens screen 8 but runs nothing: the text stays empty, the list
        // holds no rows and no progress shows.
        assertFalse(search.findViewById(R.id.progress).isShown());
    }

    @Test
    public void theLeaderboardRanksFriendsByHelpfulAnswers() throws Exception {
        TestServer.as(screens.me);
        Question asked = TestServer.ask("Tea or coffee?", "2", "1");
        TestServer.as(olga);
        // Olga answers with option index 1, then finds that question among the people query
        // results to obtain her answer's id.
        new AnswerService().addAnswer(screens.results.receiver, "Tea", asked.getId(), 1);
        Question voted = (Question) new QuestionService().queryPeople(screens.results.receiver, "1", "0").getItems().get(0);
        TestServer.as(screens.me);
        new AnswerService().markHelpful(screens.results.receiver, voted.getAnswer().getId());

        MainActivity main = screens.startMain();
        TopFriendAdvisorsFragment.openLeaderboard(main);
        // openLeaderboard lands on sub-tab 9.
        assertEquals(9, main.getSubTabIndex());
        ListView board = list(main);
        Screens.waitFor(() -> board.getCount() == 1);
        // The name is prefixed with its rank, "1. ".
        assertTrue(Screens.text(board, 0, R.id.contactName).startsWith("1. " + olga.getFirstName()));
        assertEquals("1 helpful answers", Screens.text(board, 0, R.id.contactdetails));
        board.performItemClick(shown(board, 0), 0, 0);
        assertEquals(olga.getUserId(), Screens.nextScreen(main).getStringExtra("uid"));
    }

    @Test
    public void theInviteStepAfterASignInInvitesThePickedContacts() throws Exception {
        // After this call the invite list holds two contacts, both sent together in one bulk
        // invite.
        FriendsScreens.contacts("olga@example.com");
        // a member with no friends yet signs in: the server asks for the invite step, all contacts picked
        User alone = TestServer.signUp("Alone");
        // Signs out and logs in through the Auth screen with the stored email and password
        // "secret", then starts the screen it opens next.
        Screens.signedOut();
        Auth auth = Screens.start(Auth.class);
        Screens.type(auth, R.id.emailAddress, screens.stored(alone).email);
        Screens.type(auth, R.id.password, "secret");
        auth.findViewById(R.id.loginButton).performClick();
        MainActivity main = (MainActivity) Screens.start(Screens.nextScreen(auth));
        View invite = main.findViewById(R.id.inviteList);
        Screens.waitFor(() -> ((ListView) invite).getCount() == 2);

        tapButton(main.findViewById(R.id.fullScreenContainer), main.getString(R.string.send));
        List<Map<String, Object>> invites = screens.server.store.invites;
        // The invite log fills asynchronously; the wait is for its latest record to use the "bulk"
        // method.
        Screens.waitFor(() -> !invites.isEmpty() && "bulk".equals(invites.get(invites.size() - 1).get("method")));
        // Both picked contacts are joined by commas in a single "to" value.
        assertEquals("olga@example.com,zoe@example.com", invites.get(invites.size() - 1).get("to"));
        Screens.waitFor(() -> main.findViewById(R.id.inviteList) == null);
        assertFalse(main.getIntent().hasExtra("inv_flo"));
        // The step leaves no "inv_flo" extra in the intent and sets the title back to home.
        assertEquals(main.getString(R.string.home), main.getActionBarView().getTitle().toString());
    }
}
