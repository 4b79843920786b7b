/*
 * Robolectric tests that walk the main screen from the asked-questions list into the conversation
 * about one answer, and check both the rows shown and what the test server stores. setUp asks a
 * question, switches to screens.other to vote on it, and adds one reply through ReplyService. The
 * conversation therefore opens with three rows: question, answer and that reply. Every test then
 * works on the activity and conversation list that setUp leaves open, and reads server state
 * through serverReplies, keyed by the answerId from setUp.
 */
package com.evmevel.fragment;

import static com.evmevel.activity.Screens.shown;
import static com.evmevel.activity.Screens.text;
import static com.evmevel.activity.Screens.waitFor;
import static com.evmevel.fragment.ResultsScreens.find;
import static com.evmevel.fragment.ResultsScreens.idle;
import static com.evmevel.fragment.ResultsScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestMediaStore;
import com.evmevel.TestServer;
import com.evmevel.activity.MainActivity;
import com.evmevel.model.Message2;
import com.evmevel.model.Question;
import com.evmevel.service.ReplyService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The conversation between me, the asker, and one who voted on my question. */
@RunWith(AppTestRunner.class)
public class ConversationTabFragmentTest {

    /**
     * Calls the test server directly, outside the UI, both to seed the first reply and to read
     * back what the screen sent.
     */
    private final ReplyService replies = new ReplyService();
    private ResultsScreens screens;
    /**
     * Id of the answer created by the vote in setUp; every server-side reply call for this
     * conversation uses it.
     */
    private String answerId;
    private MainActivity activity;
    private ListView conversation;

    @Before
    public void setUp() throws Exception {
        screens = new ResultsScreens();
        Question mine = screens.ask("Pizza or pasta?");
        TestServer.as(screens.other);
        answerId = screens.vote(mine, "Pasta al dente", 1);
        // The reply is added while acting as screens.other; status 200 confirms it was stored, and
        // it becomes the conversation's third row.
        assertEquals(200, replies.addReply(screens.results.receiver, answerId, "Ask me why", null).getStatus());

        activity = screens.startResults();
        final ListView asked = (ListView) find(activity, R.id.askedQuestions);
        // Lists fill asynchronously, so the click waits until rows are laid out and the adapter
        // holds more than one item.
        waitFor(() -> asked.getChildCount() > 0 && asked.getAdapter().getCount() > 1);
        asked.performItemClick(asked.getChildAt(0), 0, 0);
        final ListView answers = (ListView) find(activity, R.id.answersList);
        // The detail's answers list must hold three items before its rows are used: the second
        // shown row carries the comments button, the third the conversation button.
        waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getCount() == 3);
        shown(answers, 1).findViewById(R.id.justCommentsButton).performClick();
        shown(answers, 2).findViewById(R.id.conversation).performClick();
        assertTrue(activity.getCurrentFragment() instanceof ConversationTabFragment);
        conversation = (ListView) find(activity, R.id.listView);
        // Three rows: the question, the voted answer and the seeded reply, as the first test
        // checks row by row.
        waitFor(() -> conversation.getAdapter().getCount() == 3);
    }

    /**
     * Index 0 is always the seeded "Ask me why", so a reply entered by a test is found at index 1
     * and onward.
     */
    private List<Message2> serverReplies() {
        return replies.getReply(screens.results.receiver, answerId).getItems();
    }

    /**
     * Only an ACTION_DOWN Enter key event is sent, with no button press, so the fragment must
     * submit on that key alone.
     */
    private void enter(String reply) {
        EditText input = (EditText) find(activity, R.id.editText1);
        input.setText(reply);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void opensOnAnAnswerFromTheDetailAndFromAHelpedRow() throws Exception {
        assertEquals("Pizza or pasta?", text(conversation, 0, R.id.question));
        assertEquals("Pasta al dente", text(conversation, 1, R.id.textReply));
        assertEquals("Ask me why", text(conversation, 2, R.id.replyTextMessage));

        // The roles swap so that screens.me votes on screens.other's question, which then appears
        // under the "you helped" tab.
        TestServer.as(screens.other);
        Question theirs = screens.ask("Rain or snow?");
        TestServer.as(screens.me);
        screens.vote(theirs, "Snow", 0);
        activity.selectTab(3);
        find(activity, R.id.tabyouhelped).performClick();
        final ListView helped = (ListView) find(activity, R.id.helpedQuestions);
        waitFor(() -> helped.getChildCount() > 0 && rows(helped) == 1);
        helped.performItemClick(helped.getChildAt(0), 0, 0);
        final ListView mine = (ListView) find(activity, R.id.listView);
        // A helped question opens with two rows: the question and the "You said..." row.
        waitFor(() -> mine.getAdapter().getCount() == 2);
        assertEquals("Rain or snow?", text(mine, 0, R.id.question));
        assertEquals("You said...", text(mine, 1, R.id.youSaid));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void repliesWithTextOnEnterAndWithAPicture() throws Exception {
        enter("Because it is al dente");
        // The count goes from three to four, and the text lands at row 3 and at server index 1.
        waitFor(() -> conversation.getAdapter().getCount() == 4);
        assertEquals("Because it is al dente", text(conversation, 3, R.id.replyTextMessage));
        assertEquals("Because it is al dente", serverReplies().get(1).getText());

        TestMediaStore.install();
        find(activity, R.id.pictureBtnBottom).performClick();
        idle();
        // Item 0 of the picture dialog starts the camera, whose EXTRA_OUTPUT path is read next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 960x1280 JPEG is written at the camera's output path before RESULT_OK is delivered, so
        // the screen finds a real file.
        ImageChangeFragmentTest.writePhoto(output.getPath(), 960, 1280);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        final View changer = activity.getSupportFragmentManager().findFragmentById(R.id.imageChangeFragment).getView();
        // The use button is pressed only after the changer's control panel shows.
        waitFor(() -> changer.findViewById(R.id.controlPanel).getVisibility() == View.VISIBLE);
        changer.findViewById(R.id.useButton).performClick();
        // The picture reply is the fifth row (index 4) and server index 2, with images set.
        waitFor(() -> conversation.getAdapter().getCount() == 5);
        assertNotNull(serverReplies().get(2).getImages());
        // A null convertView makes the adapter build a fresh row, in which the picture is visible.
        View imageRow = conversation.getAdapter().getView(4, null, conversation);
        assertEquals(View.VISIBLE, imageRow.findViewById(R.id.replyImage).getVisibility());
        // the picture's row, reused for a text reply, shows no picture
        assertEquals(View.GONE, conversation.getAdapter().getView(3, imageRow, conversation)
                .findViewById(R.id.replyImage).getVisibility());
    }

    @Test
    public void anEmptyReplyIsRefused() throws Exception {
        // An empty reply only shows a toast; the server still holds just the seeded reply.
        enter("");
        assertEquals("Enter your reply.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverReplies().size());
    }

    @Test
    public void closingTheConversationEndsItAndGoesBack() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.closeConversation);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the close returns to the question detail, still with three answers and the
        // comments filter selected rather than all votes.
        waitFor(() -> activity.getCurrentFragment() instanceof QuestionDetailTabFragment);
        assertEquals(3, ((ListView) find(activity, R.id.answersList)).getAdapter().getCount());
        View header = find(activity, R.id.fixedHeader);
        assertTrue(header.findViewById(R.id.justCommentsButton).isSelected());
        assertFalse(header.findViewById(R.id.allVotesButton).isSelected());
        TestServer.as(screens.other);
        // Once closed, even the other party's reply is refused with 403.
        assertEquals(403, replies.addReply(screens.results.receiver, answerId, "Wait", null).getStatus());
    }
}
