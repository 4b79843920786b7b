/*
 * Exercises the friend-related tasks against the test server: requests, confirmation and removal,
 * suggestions, the leaderboard, and matching phone contacts to members. Callback overrides and the
 * shared handler both append to heard, so its order follows the order in which tasks run. The
 * first test builds a chain in which Cat is Bob's friend and Ann requests Bob; once Bob confirms,
 * Ann is offered Cat. The second test fills the contacts provider with rows and checks which of
 * the addresses belong to members.
 */
package com.evmevel.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.evmevel.AppTestRunner;
import com.evmevel.TestProvider;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.model.ContactPerson;
import com.evmevel.model.Friend;
import com.evmevel.model.User;
import com.evmevel.service.WebServiceResponse;
import com.evmevel.service.WebServiceResponseFindFriends;
import com.evmevel.service.WebServiceResponseList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Friend requests and friendships, people one may know, the leaderboard, and finding contacts to invite. */
@RunWith(AppTestRunner.class)
public class FriendTasksTest {

    /**
     * Holds Integers from two sources: status codes from task callbacks and what codes from
     * messages the handler receives.
     */
    private final List<Object> heard = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            heard.add(msg.what);
        }
    };

    private List<Friend> friends() throws Exception {
        return TaskTests.run(new FetchFriendsTask(handler));
    }

    @Test
    public void aConfirmedRequestMakesFriendsWhoseFriendsAreSuggested() throws Exception {
        TaskTests.Screen screen = TaskTests.screen();
        User cat = TaskTests.signUp(screen, "Cat");
        User bob = TaskTests.signUp(screen, "Bob");
        // Bob, signed up last, syncs Cat's id as a comma-ended list. After this Cat counts among
        // Bob's friends, which is why his friend count below is 2 once Ann is confirmed.
        TaskTests.run(new SyncFriendsTask(), cat.getUserId() + ",");
        User ann = TaskTests.signUp(screen, "Ann");
        // Ann's request to Bob; its status is the first entry in heard, checked as 200 at the end.
        TaskTests.run(new FriendsInviteTask() {
            @Override
            protected void onResponse(WebServiceResponse response) {
                heard.add(response.getStatusCode());
            }
        }, bob.getUserId());

        TestServer.as(bob);
        // Bob's confirmation is the second entry in heard, also checked as 200.
        TaskTests.run(new ConfirmFriendsTask() {
            @Override
            protected void onResponse(WebServiceResponse response) {
                heard.add(response.getStatusCode());
            }
        }, ann.getUserId());
        assertEquals(2, friends().size());

        TestServer.as(ann);
        assertEquals(bob.getUserId(), friends().get(0).getUserId());
        // Ann's only friend is Bob, so the first suggestion must be Bob's other friend, Cat.
        final List<Friend> suggested = new ArrayList<>();
        TaskTests.run(new SearchFriendsTask(handler) {
            @Override
            protected void onSearchResults(List<Friend> results) {
                super.onSearchResults(results);
                suggested.addAll(results);
            }
        });
        assertEquals(cat.getUserId(), suggested.get(0).getUserId());
        // The leaderboard lists two users with no argument and none when given "true".
        WebServiceResponseList<User> board = TaskTests.run(new AdvisorsTask());
        assertEquals(2, board.getItems().size());
        assertTrue(TaskTests.run(new AdvisorsTask(), "true").getItems().isEmpty());

        TaskTests.run(new RemoveFriendTask() {
            @Override
            protected void onResponse(WebServiceResponse response) {
                heard.add(response.getStatusCode());
            }
        }, bob.getUserId());
        assertTrue(friends().isEmpty());

        // Ann sends Cat a request whose response is ignored; Cat then declines it, which must
        // leave Cat's requestsFrom empty and record 200 as the last entry in heard.
        TaskTests.run(new FriendsInviteTask() {
            @Override
            protected void onResponse(WebServiceResponse response) {
            }
        }, cat.getUserId());
        TestServer.as(cat);
        TaskTests.run(new RemoveConfirmFriendTask() {
            @Override
            protected void onResponse(WebServiceResponse response) {
                heard.add(response.getStatusCode());
            }
        }, ann.getUserId());
        assertTrue(TaskTests.server.store.users.get(cat.getUserId()).requestsFrom.isEmpty());
        assertEquals(200, heard.get(heard.size() - 1));
        assertEquals(200, heard.get(0));
        assertEquals(200, heard.get(1));
        // Because heard mixes callback codes and handler codes, 223 is checked by presence rather
        // than by position.
        assertTrue(heard.contains(223));
    }

    @Test
    public void contactsWhoAreMembersAreFoundAndTheOthersInvited() throws Exception {
        TaskTests.Screen screen = TaskTests.screen();
        User dan = TaskTests.signUp(screen, "Dan");
        // The phone's contacts: Dan with two addresses (the first one a member's) and a phone, Zoe with one.
        String danAddress = UserSession.getInstance().getUsername();
        // Each row is a contact id, display name, data kind and value; rows sharing an id make one
        // person, so Dan gets two addresses and a phone.
        TestProvider.contacts(TestProvider.CONTACT_DATA, new Object[] {1L, "Dan", Email.CONTENT_ITEM_TYPE, danAddress},
                new Object[] {1L, "Dan", Email.CONTENT_ITEM_TYPE, "dan@work.example.com"},
                new Object[] {1L, "Dan", Phone.CONTENT_ITEM_TYPE, "555-0101"},
                new Object[] {2L, "Zoe", Email.CONTENT_ITEM_TYPE, "zoe@example.com"});
        // Eve signs up after the contacts are set, so the searches that follow run as Eve, who is
        // not among the contacts.
        TaskTests.signUp(screen, "Eve");

        // Dan's member address must land in emails and his work address in otherEmails.
        @SuppressWarnings("unchecked")
        List<ContactPerson> people = (List<ContactPerson>) TaskTests.finish(new ContactsLoadTask(screen.getContentResolver()).execute("inv"));
        assertEquals(danAddress, people.get(0).emails.get(0).address);
        assertEquals("dan@work.example.com", people.get(0).otherEmails.get(0).address);
        assertEquals("555-0101", people.get(0).phones.get(0));
        // Joins Dan's member address and Zoe's address, each followed by a comma. Only Dan is
        // found, so the result holds exactly one user, marked as a member.
        String emails = people.get(0).emails.get(0).address + "," + people.get(1).emails.get(0).address + ",";
        WebServiceResponseFindFriends found = TaskTests.run(new FindFriendsTask(), "email", emails);
        assertEquals(dan.getUserId(), found.getFriends().get(0).getUserId());
        assertTrue(found.getFriends().get(0).isUser());
        assertEquals(1, found.getFriends().size());

        // InviteTask must return true, and the last invite in the server's store must be addressed
        // to Zoe.
        assertTrue(TaskTests.run(new InviteTask(), "bulk", "zoe@example.com"));
        List<Map<String, Object>> invites = TaskTests.server.store.invites;
        assertEquals("zoe@example.com", invites.get(invites.size() - 1).get("to"));
        List<String> ids = new ArrayList<>();
        // The search by name must include Dan among the results; their order is not checked.
        for (User user : TaskTests.run(new SearchUsersRequest(), "Dan")) {
            ids.add(user.getUserId());
        }
        assertTrue(ids.contains(dan.getUserId()));
    }
}
