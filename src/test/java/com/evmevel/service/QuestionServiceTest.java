/*
 * Runs a question and a vote through QuestionService, AnswerService and FriendService against a
 * fresh test server, checking the counts each side sees. setUp makes the two users friends: the
 * asker requests, the friend sees one pending request and accepts, and TestServer.as switches the
 * acting user back to the asker. The friend's stream count falls from 1 to 0 once the friend
 * answers, and a second answer is refused with 403. The asker then sees the single vote on the
 * second choice.
 */
package com.evmevel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmevel.AppTestRunner;
import com.evmevel.TestServer;
import com.evmevel.model.Choice;
import com.evmevel.model.Question;
import com.evmevel.model.User;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Asking and voting between two friends through the app's services: the question's counts. */
@RunWith(AppTestRunner.class)
public class QuestionServiceTest {

    private final QuestionService questions = new QuestionService();
    private final AnswerService answers = new AnswerService();
    private TestServer.Results results;
    private User asker;
    private User friend;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        results = new TestServer.Results();
        friend = TestServer.signUp("Friend");
        asker = TestServer.signUp("Asker");
        FriendService friends = new FriendService();
        assertEquals(200, friends.requestFriend(results.receiver, friend.getUserId()).getStatus());
        TestServer.as(friend);
        // The request count comes back as the body string "1", not as a number.
        assertEquals("1", friends.getRequestCount(results.receiver).getBody());
        assertEquals(200, friends.acceptFriend(results.receiver, asker.getUserId()).getStatus());
        assertTrue(friends.isFriend(results.receiver, asker.getUserId()));
        TestServer.as(asker);
    }

    @Test
    public void aFriendsVoteChangesTheQuestionsCounts() throws Exception {
        Question asked = TestServer.ask("Pizza or pasta?", "2", "1");
        assertEquals("Food & Drink", asked.getCategoryName());
        // The image URL must begin with the value of the ServerConfig.API_URL system property
        // followed by /images/, so the server builds image links from that configured base.
        assertTrue(asked.getImages().getUrl().startsWith(System.getProperty(ServerConfig.API_URL) + "/images/"));

        TestServer.as(friend);
        assertEquals(Integer.valueOf(1), questions.getFriendStreamCount(results.receiver));
        // The vote goes to choice index 1, so below the first choice keeps 0 votes and the second
        // has 1; the total comes back as the string "1".
        assertEquals(200, answers.addAnswer(results.receiver, "Pizza!", asked.getId(), 1).getStatus());
        assertEquals(Integer.valueOf(0), questions.getFriendStreamCount(results.receiver));
        assertEquals(403, answers.addAnswer(results.receiver, "again", asked.getId(), 0).getStatus());

        TestServer.as(asker);
        Question counted = (Question) questions.getQuestion(results.receiver, asked.getId()).getItems().get(0);
        assertEquals("1", counted.getTotalVotes());
        List<Choice> choices = counted.getChoices();
        assertEquals(0, choices.get(0).getNumVotes());
        assertEquals(1, choices.get(1).getNumVotes());
        // The asker's question shows one notification, matching the one answer it received.
        assertEquals(1, counted.getNumNotifications());
    }
}
