/*
 * Drives the main screen's Ask tab (tab 1) against a fresh server. There an asker is signed in,
 * befriended with one other user, with two phone contacts in the contacts provider. Helpers pick a
 * category through the categories screen and attach a camera photo through the image changer,
 * feeding each activity's result back to the main screen. The question is then typed and
 * submitted. Results are read from the server's stored questions, the tab's views and dialogs, and
 * the screens it starts. The tab's static instance is reset before each test, and the main screen
 * is torn down after it.
 */
package com.evmevel.fragment;

import static com.evmevel.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestMediaStore;
import com.evmevel.TestProvider;
import com.evmevel.TestServer;
import com.evmevel.activity.CategoriesActivity;
import com.evmevel.activity.MainActivity;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;
import com.evmevel.server.Store;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** The jobs of the Ask tab, tab 1 of the main screen, signed in against the stand-in server. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AskTabFragmentTest {

    private ApiServer server;
    private User asker;
    private User friend;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // a new process: the tab's shared instance starts anew
        java.lang.reflect.Field instance = AskTabFragment.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Sets the static field named instance to null by reflection, so no tab from an earlier
        // test carries over.
        instance.set(null, null);
        server = TestServer.start();
        // The phone's contacts with a mobile number, as the contacts provider lists them.
        TestProvider.contacts(new String[] {"_id", "data2", "data1", "display_name", "data15"},
                new Object[] {1, "2", "555-0101", "Ada Lovelace", null}, new Object[] {2, "2", "555-0102", "Alan Turing", null});
        friend = TestServer.signUp("Friend");
        asker = TestServer.signUp("Asker");
        TestServer.befriend(asker, friend);
        // The asker's session is stored, so the main screen starts signed in as the asker.
        TestServer.storeSession(asker);
    }

    @After
    public void tearDown() {
        // Tests that fail before openAskTab leave the controller null, so there is nothing to tear
        // down.
        if (controller != null) {
            // Taking the activity through pause, stop and destroy keeps it from outliving the
            // test.
            controller.pause().stop().destroy();
        }
    }

    /** Starts the main screen and opens the Ask tab (with args for a direct question). */
    private AskTabFragment openAskTab(Bundle args) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.selectTab(1, args);
        // Both contacts listed shows the tab has finished loading before any test uses it.
        waitFor(() -> ((ListView) view(R.id.contactsList)).getCount() == 2);
        return (AskTabFragment) main.getCurrentFragment();
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Idling the main looper runs what the click posted, so the next step sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view) {
        // Only an ACTION_UP at 0,0, the touch event the tweet and Facebook boxes react to.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last question the asker asked, as the server stored it. */
    private Store.Question posted() {
        // Null when the asker has posted nothing; with several, the last one in the question map's
        // iteration order.
        Store.Question last = null;
        for (Store.Question q : server.store.questions.values()) {
            last = asker.getUserId().equals(q.userId) ? q : last;
        }
        return last;
    }

    /** Picks the category through the categories screen, as the category button opens it. */
    private void pickCategory(String name) throws Exception {
        click(R.id.categoriesBtn);
        // The category button starts the categories screen for a result.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CategoriesActivity.class.getName(), request.getComponent().getClassName());
        CategoriesActivity categories = Robolectric.buildActivity(CategoriesActivity.class, request).setup().get();
        ListView list = (ListView) categories.findViewById(R.id.categorylist);
        waitFor(() -> list.getCount() > 0);
        // Clicks every row whose name matches; if none matches, the screen does not finish and the
        // assertion below fails.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((com.evmevel.model.Category) list.getItemAtPosition(i)).getName())) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(categories.isFinishing());
        // Hands the categories screen's result back to the main screen, as the system would.
        shadowOf(main).receiveResult(request, shadowOf(categories).getResultCode(),
                shadowOf(categories).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera button opens the image changer; a photo taken there is used for the question. */
    private void attachPhoto() throws Exception {
        TestMediaStore.install();
        click(R.id.camera);
        // The camera button shows the image changer overlay, whose dialog's first item starts the
        // camera.
        assertTrue(main.isOverlayShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 960 by 1280 photo where the camera would, at the output URI of the capture
        // request.
        ImageChangeFragmentTest.writePhoto(output.getPath(), 960, 1280);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        View changer = main.getSupportFragmentManager().findFragmentById(R.id.imageChangeFragment).getView();
        // The controls appear once the photo is processed; only then is use tapped.
        waitFor(() -> changer.findViewById(R.id.controlPanel).getVisibility() == View.VISIBLE);
        changer.findViewById(R.id.useButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submit(String question) {
        ((EditText) view(R.id.askQuestionHere)).setText(question);
        click(R.id.opinionbtn);
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog has been shown, so tests can wait for a message or assert there was
        // none.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void theQuestionFieldShowsASampleQuestion() throws Exception {
        openAskTab(null);
        EditText question = (EditText) view(R.id.askQuestionHere);
        // The sample hint is waited for, not read at once, because it is only set after the tab
        // opens.
        waitFor(() -> question.getHint() != null && question.getHint().toString().startsWith("Ex. \""));
    }

    @Test
    public void theCategoryPickedIsShownAndSetsTheHint() throws Exception {
        openAskTab(null);
        pickCategory("Gadgets");
        assertEquals("Gadgets", ((TextView) view(R.id.categorytext)).getText().toString());
        // Picking a category replaces the hint with that category's sample question.
        assertEquals("Ex. \"Is this phone worth its price?\"",
                ((EditText) view(R.id.askQuestionHere)).getHint().toString());
    }

    @Test
    public void theCameraButtonAttachesThePickedPhoto() throws Exception {
        openAskTab(null);
        attachPhoto();
        assertEquals(View.VISIBLE, view(R.id.magnifyingGlass).getVisibility());
        assertTrue(new File(AskTabFragment.imagePath).exists());
    }

    @Test
    public void theAudienceIsAGenderPickedFriendsAndPhoneContacts() throws Exception {
        openAskTab(null);
        ListView friendsList = (ListView) view(R.id.friendslist);
        // One friend, the user befriended in setUp.
        waitFor(() -> friendsList.getCount() == 1);
        click(R.id.askFriendsButton);
        View row = friendsList.getAdapter().getView(0, null, friendsList);
        row.findViewById(R.id.frndrow).performClick();
        // The indicators count the selection: one friend ticked, then both contacts.
        assertEquals("1", ((TextView) view(R.id.askFriendsIndicator)).getText().toString());
        click(R.id.selectAllContacts);
        assertEquals("2", ((TextView) view(R.id.askContactsIndicator)).getText().toString());
        // Female only is stored on the question as the gender "Female".
        click(R.id.femaleOnly);

        pickCategory("Style");
        attachPhoto();
        submit("Which dress?");
        waitFor(() -> posted() != null);

        Store.Question q = posted();
        assertEquals("Female", q.gender);
        assertTrue(q.isPublic);
        assertEquals(Arrays.asList(friend.getUserId()), Arrays.asList(q.recipients.toArray()));
        // The two phone numbers from the contacts provider, in the provider's row order.
        assertEquals(Arrays.asList("555-0101", "555-0102"), Arrays.asList(q.contacts.toArray()));
    }

    @Test
    public void sharingGoesToFacebookAndToTwitterAfterItsSignIn() throws Exception {
        AskTabFragment ask = openAskTab(null);
        View tweet = view(R.id.tweet);
        // Touching the tweet box first starts the Twitter sign-in for a result; RESULT_OK with no
        // data stands for a successful sign-in.
        touch(tweet);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.evmevel.activity.auth.TwitterXAuthActivity", request.getComponent().getClassName());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        touch(view(R.id.fbWall));
        waitFor(() -> ask.fbWallCheck.isChecked());

        pickCategory("Music");
        attachPhoto();
        submit("Is this album good?");
        waitFor(() -> posted() != null);
        // Both boxes ticked are stored as the share targets "twitter,facebook".
        assertEquals("twitter,facebook", posted().shareTargets);

        // The form resets with the boxes unchecked, and the next question is not shared.
        waitFor(() -> view(R.id.votebutton) != null);
        Store.Question first = posted();
        // Opening the tab again shows the reset form, with the tweet box cleared.
        main.selectTab(1);
        assertTrue(!((android.widget.CheckBox) view(R.id.tweet)).isChecked());
        pickCategory("Music");
        attachPhoto();
        submit("And this one?");
        // Waits for a different question object, the second post, before reading its share
        // targets.
        waitFor(() -> posted() != first);
        // With no box ticked, the share targets are stored as an empty string.
        assertEquals("", posted().shareTargets);
    }

    @Test
    public void submittingPostsTheQuestionWithItsPhotoShowsSuccessAndTheResultsTabListsIt() throws Exception {
        openAskTab(null);
        main.selectTab(3); // the Results tab opened before
        main.selectTab(1);
        pickCategory("Food & Drink");
        attachPhoto();
        submit("Pizza or pasta?");
        // The vote button appears once the post has succeeded.
        waitFor(() -> view(R.id.votebutton) != null);

        Store.Question q = posted();
        assertEquals("Pizza or pasta?", q.text);
        assertEquals("2", q.categoryId);
        assertNotNull(q.imageId);
        assertEquals("", ((EditText) view(R.id.askQuestionHere)).getText().toString());
        click(R.id.votebutton);
        // The vote button switches the main screen to the tab with index 2.
        assertEquals(2, main.getCurrentTabIndex());

        main.selectTab(1);
        // Reopened, the tab shows the empty question form again instead of the success view.
        assertNull(view(R.id.votebutton));
        assertTrue(view(R.id.askQuestionHere).isShown());
        assertEquals("", ((EditText) view(R.id.askQuestionHere)).getText().toString());
        main.selectTab(3);
        ListView asked = (ListView) view(R.id.askedQuestions);
        // Footer views are left out of the count, so 1 means exactly one listed question.
        waitFor(() -> asked.getAdapter().getCount() - asked.getFooterViewsCount() == 1);
        assertEquals("Pizza or pasta?", ((TextView) asked.getAdapter().getView(0, null, asked).findViewById(R.id.question)).getText().toString());
    }

    @Test
    public void anEmptyQuestionIsRefusedBeforeAnyRequest() throws Exception {
        openAskTab(null);
        submit("");
        assertEquals("You must enter a question.", dialogMessage());
        assertNull(posted());
    }

    @Test
    public void aServerErrorIsShown() throws Exception {
        // A member with this birth date; the server refuses the post with 403 and the tab shows
        // that code in its message.
        asker = TestServer.signUp("Child", "2020-01-01");
        TestServer.storeSession(asker);
        openAskTab(null);
        pickCategory("Sports");
        attachPhoto();
        submit("Who wins?");
        waitFor(() -> "Error submitting question. ResponseCode: 403".equals(dialogMessage()));
        // The refused question is not stored.
        assertNull(posted());
    }

    @Test
    public void aDirectQuestionGoesToThatUserOnly() throws Exception {
        Bundle args = new Bundle();
        // "uid" and "u_nm" name the one recipient, and the header text is built from "u_nm".
        args.putString("uid", friend.getUserId());
        args.putString("u_nm", "Friend Tester");
        openAskTab(args);
        TextView header = (TextView) view(R.id.directQuestionHeaderText);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("Ask Friend Tester a direct question", header.getText().toString());

        pickCategory("Home");
        attachPhoto();
        submit("Does this sofa fit?");
        waitFor(() -> posted() != null);
        // A direct question is not public and goes to that user only.
        assertTrue(!posted().isPublic);
        assertEquals(Arrays.asList(friend.getUserId()), Arrays.asList(posted().recipients.toArray()));
    }

    @Test
    public void findFriendsOpensTheFindFriendsScreen() throws Exception {
        openAskTab(null);
        click(R.id.findFriendsButton);
        assertEquals("com.evmevel.activity.FindFriendsActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
