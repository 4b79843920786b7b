package com.evmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evmevel.TestServer;
import com.evmevel.activity.MainActivity;
import com.evmevel.model.Question;
import com.evmevel.model.User;
import com.evmevel.service.AnswerService;
import com.evmevel.service.QuestionService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Seeds the stand-in server through its API (users, questions, votes) and starts the main screen
 * as the launcher does with a stored session, for the tests of the Results tab and its inner screens.
 */
final class ResultsScreens {

    final TestServer.Results results = new TestServer.Results();
    final QuestionService questions = new QuestionService();
    final AnswerService answers = new AnswerService();
    final User me;
    final User other;

    ResultsScreens() throws Exception {
        TestServer.start();
        other = TestServer.signUp("Olga");
        me = TestServer.signUp("Max");
    }

    /** Asks a public question with a photo as the current user. */
    Question ask(String text) throws Exception {
        return TestServer.ask(text, "2", "1");
    }

    /** Votes on the question as the current user; returns the new answer's id. */
    String vote(Question question, String comment, int choice) throws Exception {
        assertEquals(200, answers.addAnswer(results.receiver, comment, question.getId(), choice).getStatus());
        for (Object item : questions.queryPeople(results.receiver, "0", "0").getItems()) {
            if (((Question) item).getId().equals(question.getId())) {
                return ((Question) item).getAnswer().getId();
            }
        }
        throw new AssertionError("no answer");
    }

    /** Stores my session as sign-in does and opens the main screen on the Results tab. */
    MainActivity startResults() {
        TestServer.storeSession(me);
        // As on a phone: rows are touched, not selected with keys.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.selectTab(3);
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows a list shows (footer left out), laid out as on screen. */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    static View find(MainActivity activity, int id) {
        return ((ViewGroup) activity.getCurrentFragment().getView()).findViewById(id);
    }
}
