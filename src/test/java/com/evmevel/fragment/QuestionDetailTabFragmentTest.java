/*
 * Checks the answers screen that opens from a question in the Results tab. In setUp, Max asks a
 * question, Olga votes on it with a comment, and four more users vote without one, giving five
 * votes and one comment. Setup then opens Results, taps the first asked question and waits for
 * seven answer rows. The tests read rows through the adapter, switch between all votes and
 * comments only, scroll to the fixed header, refresh after a new vote, and star a comment, then
 * check the server.
 */
package com.evmevel.fragment;

import static com.evmevel.activity.Screens.shown;
import static com.evmevel.activity.Screens.waitFor;
import static com.evmevel.fragment.ResultsScreens.find;
import static com.evmevel.fragment.ResultsScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.activity.MainActivity;
import com.evmevel.model.Comment;
import com.evmevel.model.Question;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** A question I asked, opened from the Results tab, with its answers and votes. */
@RunWith(AppTestRunner.class)
public class QuestionDetailTabFragmentTest {

    private ResultsScreens screens;
    private Question mine;
    private MainActivity activity;
    private ListView answers;

    @Before
    public void setUp() throws Exception {
        screens = new ResultsScreens();
        mine = screens.ask("Beach or mountains?");
        TestServer.as(screens.other);
        screens.vote(mine, "Beach, for the sea", 1);
        // Each user signed up here is expected to vote once with choice 0 and no comment; together
        // with Olga's vote, that makes the five votes checked below.
        for (String voter : new String[] {"Ivo", "Ann", "Bea", "Cem"}) {
            TestServer.signUp(voter);
            screens.vote(mine, null, 0);
        }

        activity = screens.startResults();
        final ListView asked = (ListView) find(activity, R.id.askedQuestions);
        // Waits for a laid-out child row and more than one adapter item, because the click below
        // passes a real child view.
        waitFor(() -> asked.getChildCount() > 0 && asked.getAdapter().getCount() > 1);
        asked.performItemClick(asked.getChildAt(0), 0, 0);
        assertTrue(activity.getCurrentFragment() instanceof QuestionDetailTabFragment);
        answers = (ListView) find(activity, R.id.answersList);
        // Waits until the adapter exists and holds seven rows, the count this seeding is expected
        // to produce.
        waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getCount() == 7);
    }

    /** The row at position as the list shows it. */
    private View row(int position) {
        // Builds a fresh row from the adapter with no recycled view, so rows that are off screen
        // can still be read.
        return answers.getAdapter().getView(position, null, answers);
    }

    /**
     * Scans from position 2 for Olga's comment; every item from there on must be a Comment, and if
     * the comment is missing the scan runs on until getItem fails.
     */
    private int commentRow() {
        int position = 2;
        while (!"Beach, for the sea".equals(((Comment) answers.getAdapter().getItem(position)).getComment())) {
            position++;
        }
        return position;
    }

    @Test
    public void showsAllVotesOrJustCommentsWithAFixedHeaderAndRefreshes() throws Exception {
        // The latest dialog shown is expected to be closed by the time the answers have loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Beach or mountains?", ((TextView) row(0).findViewById(R.id.question)).getText().toString());
        assertEquals("5", ((TextView) row(0).findViewById(R.id.totalVotes)).getText().toString());
        assertTrue(((TextView) row(commentRow()).findViewById(R.id.userName)).getText().toString().startsWith("Olga"));

        // Just comments leaves three rows, with the only comment at position 2; all votes brings
        // the seven rows back.
        answers.getChildAt(1).findViewById(R.id.justCommentsButton).performClick();
        assertEquals(3, answers.getAdapter().getCount());
        assertEquals("Beach, for the sea", ((Comment) answers.getAdapter().getItem(2)).getComment());
        find(activity, R.id.allVotesButton).performClick();
        assertEquals(7, answers.getAdapter().getCount());

        // Scrolling to row 5 and then running the main looper is expected to make the fixed header
        // show.
        answers.setSelection(5);
        idle();
        assertEquals(View.VISIBLE, find(activity, R.id.fixedHeader).getVisibility());

        // A new user's sixth vote with a comment, followed by refresh from the menu, should give
        // eight rows.
        TestServer.signUp("Ute");
        screens.vote(mine, "Mountains", 0);
        shadowOf(activity).clickMenuItem(R.id.refresh);
        waitFor(() -> answers.getAdapter().getCount() == 8);
    }

    @Test
    public void theStarMarksAnAnswerHelpful() throws Exception {
        final int position = commentRow();
        // shown lays the row out on screen, so the click and the drawable act on the real view.
        View row = shown(answers, position);
        row.findViewById(R.id.starClick).performClick();
        // The filled star resource shows at once, before the server has confirmed anything.
        assertEquals(R.drawable.star_filled,
                shadowOf(((ImageView) row.findViewById(R.id.star)).getDrawable()).getCreatedFromResId());
        final String answerId = ((Comment) answers.getAdapter().getItem(position)).getId();
        // Reads the answer back from the server until it is marked helpful.
        waitFor(() -> ((Comment) screens.answers.getAnswer(screens.results.receiver, answerId).getItems().get(0))
                .isHelpful());
    }
}
