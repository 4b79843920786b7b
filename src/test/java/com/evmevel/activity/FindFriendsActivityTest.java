/*
 * Runs the Find friends wizard from the Profile tab. openStep presses Next a given number of times
 * and opens that step's source screen: 0 for Facebook, 1 for Twitter, 2 for the address book and 3
 * for member search, as the class checks in each test confirm. Each test first seeds data, such as
 * accounts linked through UserService, Twitter follows made over plain HTTP, or phone contacts. It
 * then taps row buttons and checks the friend requests and invites the server recorded. A new
 * FriendsScreens per test starts the server and signs up me.
 */
package com.evmevel.activity;

import static com.evmevel.activity.FriendsScreens.row;
import static com.evmevel.activity.Screens.shown;
import static com.evmevel.activity.Screens.text;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.activity.friends.FindTwitterFriendsActivity;
import com.evmevel.activity.friends.ScanAddressBook;
import com.evmevel.activity.friends.SearchOAUsersActivity;
import com.evmevel.model.User;
import com.evmevel.service.TwitterPrefs;
import com.evmevel.service.UserService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import twitter4j.auth.AccessToken;

/**
 * Find friends from the Profile tab, one source a step: Facebook, Twitter, the phone's contacts
 * and a search by name; members are asked to be friends and the others invited, on the server.
 */
@RunWith(AppTestRunner.class)
public class FindFriendsActivityTest {

    /**
     * Holds the server, me, and the results receiver that direct service calls in the tests are
     * given.
     */
    private FriendsScreens screens;
    private User olga;

    @Before
    public void setUp() throws Exception {
        screens = new FriendsScreens();
        olga = TestServer.signUp("Olga" + System.nanoTime() % 100000);
    }

    /** Find friends, moved on to the step, whose button opens its source's screen. */
    private android.app.Activity openStep(int step) throws Exception {
        MainActivity main = screens.startMain();
        FriendsScreens.tapProfileButton(main, R.id.findFriends);
        FindFriendsActivity find = (FindFriendsActivity) Screens.start(Screens.nextScreen(main));
        // Each Next click moves one step on, so step n lands on source n; the same
        // findFriendsButton then opens whichever source that step shows.
        for (int i = 0; i < step; i++) {
            find.findViewById(R.id.nextButton).performClick();
        }
        find.findViewById(R.id.findFriendsButton).performClick();
        return Screens.start(Screens.nextScreen(find));
    }

    /**
     * Waits until the invite list holds exactly rows items, counting every adapter item, because
     * the rows fill in asynchronously.
     */
    private static ListView waitForRows(android.app.Activity activity, int rows) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.inviteList);
        Screens.waitFor(() -> list.getCount() == rows);
        return list;
    }

    /**
     * Invites the server has recorded, newest last, as the tests read them. Comparing sizes before
     * and after a tap picks out the new ones.
     */
    private List<Map<String, Object>> invites() {
        return screens.server.store.invites;
    }

    @Test
    public void facebookFriendsWhoAreMembersAreAskedToBeFriends() throws Exception {
        // Acting as Olga, link a Facebook account so the server can match her. After opening the
        // screen, the test confirms my own record holds a Facebook token by then.
        TestServer.as(olga);
        new UserService().connectAccount(screens.results.receiver, "facebook", "fb-olga", null, false);
        android.app.Activity facebook = openStep(0);
        assertEquals(FindFacebookFriends.class, facebook.getClass());
        assertTrue(screens.stored(screens.me).facebookToken != null);

        ListView list = (ListView) facebook.findViewById(R.id.inviteList);
        int olgaRow = row(list, olga.getFirstName());
        // Row 0 is a header, so Olga's row is looked up by name rather than assumed.
        assertEquals("Your Facebook friends on evmevel", text(list, 0, R.id.headerText));
        shown(list, olgaRow).findViewById(R.id.actionButton).performClick();
        // A member's action button sends a friend request, which appears on Olga's record as a
        // request from me.
        Screens.waitFor(() -> screens.stored(olga).requestsFrom.contains(screens.me.getUserId()));
    }

    /** A Twitter account made through the stand-in Twitter's xAuth; {token, secret, id}. */
    private String[] twitterAccount(String name) throws Exception {
        // Creates the account by posting an xAuth access-token request with the fixed password,
        // then parses the form-encoded reply. Fields are placed by name, so their order does not
        // matter: oauth_token=a&user_id=9&oauth_token_secret=b gives {a, b, 9}. A field missing
        // from the reply leaves null in its slot.
        String reply = post("/oauth/access_token?x_auth_username=" + name + "&x_auth_password=tweets", null);
        String[] account = new String[3];
        for (String pair : reply.split("&")) {
            String[] nameValue = pair.split("=");
            int index = List.of("oauth_token", "oauth_token_secret", "user_id").indexOf(nameValue[0]);
            if (index >= 0) {
                account[index] = nameValue[1];
            }
        }
        return account;
    }

    /**
     * Posts with no body and returns the whole reply as text. A non-null token goes in an OAuth
     * Authorization header so the call acts as that account. An error status makes getInputStream
     * throw, which fails the test.
     */
    private String post(String path, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(screens.server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        if (token != null) {
            connection.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes());
        }
    }

    @Test
    public void twitterFollowingsAreListedAndTheOneNoMemberLinkedIsInvited() throws Exception {
        // One suffix shared by all three accounts ties them to this run and lets Zoe's row be
        // found by her screen name.
        long now = System.nanoTime() % 100000;
        String[] olgaTwitter = twitterAccount("olga" + now);
        String[] zoeTwitter = twitterAccount("zoe" + now);
        String[] mine = twitterAccount("max" + now);
        post("/1.1/friendships/create.json?screen_name=olga" + now, mine[0]);
        post("/1.1/friendships/create.json?screen_name=zoe" + now, mine[0]);
        TestServer.as(olga);
        new UserService().connectAccount(screens.results.receiver, "twitter", olgaTwitter[0], olgaTwitter[1], false);
        TestServer.as(screens.me);
        new UserService().connectAccount(screens.results.receiver, "twitter", mine[0], mine[1], false);
        // The same token given to the server is also saved in the app's Twitter prefs, with the
        // account id taken from the user_id field.
        TwitterPrefs.saveToken(org.robolectric.RuntimeEnvironment.getApplication(),
                new AccessToken(mine[0], mine[1], Long.parseLong(mine[2])));

        android.app.Activity twitter = openStep(1);
        assertEquals(FindTwitterFriendsActivity.class, twitter.getClass());
        ListView list = (ListView) twitter.findViewById(R.id.inviteList);
        row(list, olga.getFirstName());
        int zoeRow = row(list, "zoe" + now);
        // Zoe's row is the last one, after Olga's member row.
        assertEquals(list.getCount() - 1, zoeRow);
        shown(list, zoeRow).findViewById(R.id.actionButton).performClick();
        // The invite is matched by Zoe's Twitter user id in the newest entry, and her row then
        // switches to its success view.
        Screens.waitFor(() -> !invites().isEmpty() && zoeTwitter[2].equals(invites().get(invites().size() - 1).get("to")));
        assertEquals("twitter", invites().get(invites().size() - 1).get("method"));
        Screens.waitFor(() -> shown(list, zoeRow).findViewById(R.id.actionSuccess).isShown());
    }

    @Test
    public void contactsWhoAreMembersAreAddedAndTheOthersInvitedBySmsAndEmail() throws Exception {
        // Olga's contact uses her registered address, which makes her the member match. Zoe has no
        // account and has both an email and a phone entry.
        FriendsScreens.contacts(screens.stored(olga).email);
        android.app.Activity book = openStep(2);
        assertEquals(ScanAddressBook.class, book.getClass());

        // Four rows are expected, with Olga at position 1 and Zoe at 3, as the checks that follow
        // read them.
        ListView list = waitForRows(book, 4);
        assertTrue(text(list, 1, R.id.contactName).startsWith(olga.getFirstName()));
        assertEquals("Zoe", text(list, 3, R.id.contactName));
        // Zoe's details panel has one child per way to reach her. Child 0 invites by SMS to the
        // phone and child 1 by email, each adding one invite.
        ViewGroup zoe = (ViewGroup) shown(list, 3).findViewById(R.id.contactDetailsPanel);
        int before = invites().size();
        zoe.getChildAt(0).findViewById(R.id.actionButton).performClick();
        Screens.waitFor(() -> invites().size() == before + 1);
        assertEquals("sms", invites().get(before).get("method"));
        assertEquals("555-0102", invites().get(before).get("to"));
        zoe.getChildAt(1).findViewById(R.id.actionButton).performClick();
        Screens.waitFor(() -> invites().size() == before + 2);
        assertEquals("email", invites().get(before + 1).get("method"));
        assertEquals("zoe@example.com", invites().get(before + 1).get("to"));

        // Olga's row button sends a friend request instead of an invite.
        shown(list, 1).findViewById(R.id.actionButton).performClick();
        Screens.waitFor(() -> screens.stored(olga).requestsFrom.contains(screens.me.getUserId()));
    }

    @Test
    public void membersAreSearchedByNameAndABlankSearchIsNotSent() throws Exception {
        // A per-run name so the search matches exactly one member.
        String name = "Ines" + System.nanoTime() % 100000;
        TestServer.signUp(name);
        android.app.Activity search = openStep(3);
        assertEquals(SearchOAUsersActivity.class, search.getClass());
        ListView users = (ListView) search.findViewById(R.id.userList);
        // Spaces are typed around the name, and the search must still return exactly her one row.
        Screens.type(search, R.id.searchText, " " + name + " ");
        search.findViewById(R.id.searchButton).performClick();
        Screens.waitFor(() -> users.getCount() == 1);
        assertTrue(text(users, 0, R.id.contactName).startsWith(name));

        // A blank query. After the looper runs, the earlier result is still listed and no progress
        // shows, so no search was started.
        Screens.type(search, R.id.searchText, "  ");
        search.findViewById(R.id.searchButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, users.getCount());
        assertFalse(search.findViewById(R.id.progress).isShown());
    }
}
