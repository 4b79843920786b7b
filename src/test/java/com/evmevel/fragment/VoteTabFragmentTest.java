package com.evmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.SessionPrefs;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.activity.MainActivity;
import com.evmevel.model.Question;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;
import com.evmevel.server.Store;
import com.evmevel.service.AnswerService;
import com.evmevel.service.QuestionService;
import com.evmevel.service.UserService;
import com.evmevel.service.UserServiceTest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Vote tab as MainActivity hosts it, signed in with a stored session, on questions another user
 * asked through the stand-in server's API.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoteTabFragmentTest {

    private final UserService users = new UserService();
    private ApiServer server;
    private TestServer.Results results;
    private User asker;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Each test votes on its own questions only.
        for (Store.Question question : server.store.questions.values()) {
            question.closed = true;
        }
        results = new TestServer.Results();
        asker = UserServiceTest.signUp(users, results, "Asker");
    }

    @Test
    public void aVoteIsStoredItsPercentagesShownAndTheNextQuestionFollows() throws Exception {
        ask("Cats or dogs?", "8");
        String asked = ask("Red or blue?", "8");
        UserServiceTest.signUp(users, results, "Other");
        new AnswerService().addAnswer(results.receiver, "", asked, 0);
        User voter = UserServiceTest.signUp(users, results, "Voter");
        MainActivity main = openVoteTab(voter);
        waitFor(() -> "Red or blue?".equals(text(main, "VOTE_CONTROLS_FRAG_ID", R.id.title)));

        ((EditText) view(main, "VOTE_CONTROLS_FRAG_ID", R.id.comment)).setText("Blue, always");
        view(main, "VOTE_CONTROLS_FRAG_ID", R.id.thumbsUp).performClick();
        waitFor(() -> answerOf(asked, voter) != null);
        assertEquals(1, answerOf(asked, voter).value);
        assertEquals("Blue, always", answerOf(asked, voter).comment);
        assertEquals("You voted yes", text(main, "VOTE_RESULTS_FRAG_ID", R.id.youvoted));
        assertEquals("50%", text(main, "VOTE_RESULTS_FRAG_ID", R.id.upvotes));
        assertEquals("50%", text(main, "VOTE_RESULTS_FRAG_ID", R.id.downvotes));
        assertEquals("Total votes: 2", text(main, "VOTE_RESULTS_FRAG_ID", R.id.totalvotes));

        waitFor(() -> "Cats or dogs?".equals(text(main, "VOTE_CONTROLS_FRAG_ID", R.id.title)));
    }

    /** Asks a public question with a photo as the asker; returns its id. */
    private String ask(String text, String categoryId) throws Exception {
        UserSession.getInstance().setAccessToken(asker.getAccessToken());
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QuestionService questions = new QuestionService();
        assertEquals(200, questions.postQuestion(results.receiver, text, file, categoryId, "", "1", "", "all", "",
                new HashSet<String>(), new HashSet<String>(), new HashSet<String>()).getStatus());
        return ((Question) questions.getAskedQuestions(results.receiver, "1", "0").getItems().get(0)).getId();
    }

    /** Signed in as the user with a stored session, as the start screen leaves it, on the Vote tab. */
    private static MainActivity openVoteTab(User user) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserSession.getInstance().setAccessToken(user.getAccessToken());
        SessionPrefs.saveSession(app);
        SessionPrefs.restoreSession(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2);
        return main;
    }

    private Store.Answer answerOf(String questionId, User user) {
        for (Store.Answer answer : server.store.answers.values()) {
            if (answer.questionId.equals(questionId) && answer.userId.equals(user.getUserId())) {
                return answer;
            }
        }
        return null;
    }

    static View view(MainActivity main, String fragmentTag, int id) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(id);
    }

    static String text(MainActivity main, String fragmentTag, int id) {
        View view = view(main, fragmentTag, id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** Runs the main thread, its clock and the background work until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
