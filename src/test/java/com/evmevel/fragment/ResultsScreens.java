package com.evmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevel.SessionPrefs;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.activity.MainActivity;
import com.evmevel.model.Question;
import com.evmevel.model.User;
import com.evmevel.service.AnswerService;
import com.evmevel.service.QuestionService;
import com.evmevel.service.UserService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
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
        other = signUp("Olga");
        me = signUp("Max");
    }

    User signUp(String firstName) {
        UserService users = new UserService();
        String email = firstName.toLowerCase() + System.nanoTime() + "@example.com";
        UserSession.getInstance().setAccessToken(null);
        assertEquals(200, users.register(results.receiver, email, "secret", firstName, "Tester", "female",
                "1990-05-01", "device-1").getStatus());
        User user = users.login(results.receiver, email, "secret").getData();
        as(user);
        return user;
    }

    void as(User user) {
        UserSession.getInstance().setAccessToken(user.getAccessToken());
        UserSession.getInstance().setUserId(user.getUserId());
    }

    /** Asks a public question with a photo as the current user. */
    Question ask(String text) throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        assertEquals(200, questions.postQuestion(results.receiver, text, photo, "2", "", "1", "", "all", "",
                new HashSet<String>(), new HashSet<String>(), new HashSet<String>()).getStatus());
        return (Question) questions.getAskedQuestions(results.receiver, "1", "0").getItems().get(0);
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
        as(me);
        SessionPrefs.saveSession(RuntimeEnvironment.getApplication());
        UserSession.getInstance().setAccessToken(null);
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

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The rows a list shows (footer left out), laid out as on screen. */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The row at position as laid out on screen, scrolled to first. */
    static View shown(ListView list, int position) {
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The text of the view with the id inside the list row at position. */
    static String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Long-presses the row at position and picks the context menu item with that title. */
    static void contextMenu(ListView list, int position, int title) {
        shown(list, position).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getTitle().toString().equals(list.getContext().getString(title))) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        fail("no menu item");
    }

    static View find(MainActivity activity, int id) {
        return ((ViewGroup) activity.getCurrentFragment().getView()).findViewById(id);
    }
}
