/*
 * Exercises the My friends screen, opened through the Profile tab's myfriends button, with
 * friendships and requests set up on the server beforehand through FriendsScreens.request. One
 * test accepts one of two pending requests and removes the other from the context menu. The other
 * test opens a friend's public profile and removes that friend. Each change is checked on both
 * users' server records and on the list. Row order from the server is not relied on; rows are
 * found by the name they show.
 */
package com.evmevel.activity;

import static com.evmevel.activity.Screens.contextMenu;
import static com.evmevel.activity.Screens.shown;
import static com.evmevel.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** My friends, opened from the Profile tab: the friends list and the friend requests. */
@RunWith(AppTestRunner.class)
public class MyFriendsActivityTest {

    private FriendsScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new FriendsScreens();
    }

    /**
     * Opens the main screen with my saved session and follows the intent started by the myfriends
     * button.
     */
    private MyFriendsActivity open() throws Exception {
        MainActivity main = screens.startMain();
        FriendsScreens.tapProfileButton(main, R.id.myfriends);
        return (MyFriendsActivity) Screens.start(Screens.nextScreen(main));
    }

    @Test
    public void acceptsTheCheckedRequestAndDeclinesTheOther() throws Exception {
        User bob = TestServer.signUp("Bob");
        User cat = TestServer.signUp("Cat");
        // Both requests stay pending, because accept is false.
        screens.request(bob, screens.me, false);
        screens.request(cat, screens.me, false);
        MyFriendsActivity activity = open();

        // The requests sit behind this button; the count heading is checked once both rows have
        // arrived.
        activity.findViewById(R.id.confirmFriendsButton).performClick();
        ListView requests = (ListView) activity.findViewById(R.id.friendsToConfirmList);
        Screens.waitFor(() -> requests.getCount() == 2);
        assertEquals("2 people want to be your friends",
                ((TextView) activity.findViewById(R.id.friendsToConfirmCount)).getText().toString());
        // The two requests can come in either order, so Bob's row is picked by the name shown in
        // row 0.
        int bobRow = text(requests, 0, R.id.contactName).startsWith("Bob") ? 0 : 1;
        // Tapping the row checks it, and the confirm button then accepts Bob while Cat stays
        // pending.
        shown(requests, bobRow).findViewById(R.id.frndrow).performClick();
        activity.findViewById(R.id.confirmSelectedFriendsButton).performClick();
        // Accepting makes each user a friend of the other on the server.
        Screens.waitFor(() -> screens.stored(screens.me).friends.contains(bob.getUserId()));
        assertTrue(screens.stored(bob).friends.contains(screens.me.getUserId()));
        Screens.waitFor(() -> requests.getCount() == 1);
        assertTrue(text(requests, 0, R.id.contactName).startsWith("Cat"));

        // Remove in the context menu declines Cat's request: it leaves my pending list without
        // creating a friendship, and the empty-state view appears.
        contextMenu(requests, 0, R.string.remove);
        Screens.waitFor(() -> screens.stored(screens.me).requestsFrom.isEmpty());
        assertFalse(screens.stored(screens.me).friends.contains(cat.getUserId()));
        Screens.waitFor(() -> activity.findViewById(R.id.noFriendRequests).isShown());
    }

    @Test
    public void listsFriendsOpensAProfileAndRemovesAFriend() throws Exception {
        User olga = TestServer.signUp("Olga");
        User bob = TestServer.signUp("Bob");
        screens.request(olga, screens.me, true);
        screens.request(bob, screens.me, true);
        MyFriendsActivity activity = open();

        ListView friends = (ListView) activity.findViewById(R.id.friendsList);
        Screens.waitFor(() -> friends.getCount() == 2);
        assertEquals("You have 2 friends", ((TextView) activity.findViewById(R.id.friendsCount)).getText().toString());
        int olgaRow = text(friends, 0, R.id.contactName).startsWith("Olga") ? 0 : 1;
        // An item click opens the friend's public profile, with her id passed as the uid extra.
        friends.performItemClick(shown(friends, olgaRow), olgaRow, olgaRow);
        Intent profile = Screens.nextScreen(activity);
        assertEquals(ProfileTabPublic.class.getName(), profile.getComponent().getClassName());
        assertEquals(olga.getUserId(), profile.getStringExtra("uid"));

        // Removing ends the friendship on both records, leaving only Bob in the list.
        contextMenu(friends, olgaRow, R.string.remove);
        Screens.waitFor(() -> !screens.stored(screens.me).friends.contains(olga.getUserId()));
        assertFalse(screens.stored(olga).friends.contains(screens.me.getUserId()));
        Screens.waitFor(() -> friends.getCount() == 1);
        assertTrue(text(friends, 0, R.id.contactName).startsWith("Bob"));
    }
}
