/*
 * Drives a new user's sign-up from start to finish against the local API server, then checks the
 * first-post step that follows it. Another user first posts a question with a small JPEG through
 * QuestionService, so that the search for the typed word "pizza" has a photo to find. The Register
 * form is filled over two pages, and the main screen opens on InitialPostTabFragment. Back is
 * checked to step the pager back one page instead of closing the activity. After the post goes up,
 * the stored question is compared with what the screen showed, and the success page's profile
 * button is checked to switch tabs.
 */
package com.evmevel.fragment;

import static com.evmevel.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.activity.MainActivity;
import com.evmevel.activity.Screens;
import com.evmevel.activity.auth.Auth;
import com.evmevel.activity.auth.Register;
import com.evmevel.server.ApiServer;
import com.evmevel.server.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * A new user's first post, which the server asks for in its answer to the sign-up: a matching
 * photo is found for the answer typed, the post goes up and the page after it shows.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InitialPostTabFragmentTest {

    @Test
    public void theFirstPostFindsAPhotoAndGoesUp() throws Exception {
        ResultsScreens screens = new ResultsScreens();
        ApiServer server = TestServer.start();
        // TestServer.as makes Olga (screens.other) the user that the following question post acts
        // as.
        TestServer.as(screens.other);
        File photo = File.createTempFile("pizza", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 40 by 30 bitmap, written as JPEG at quality 90, gives the question a real
            // image file to upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Only the 200 status is checked; if this post failed, the later search for "pizza" would
        // have no photo to match.
        assertEquals(200, screens.questions.postQuestion(screens.results.receiver, "Pizza with olives?", photo, "2", "",
                "1", "", "all", "", new HashSet<String>(), new HashSet<String>(), new HashSet<String>()).getStatus());

        // Clears the stored session so the app starts at Auth, as it does for a signed-out user.
        Screens.signedOut();
        Auth auth = Screens.start(Auth.class);
        auth.findViewById(R.id.signUpButton).performClick();
        // The sign-up button only starts Register; the test builds that started intent into a live
        // activity itself.
        Register register = (Register) Screens.start(shadowOf(auth).getNextStartedActivity());
        // The address made here is used again at the end to look the new user up in the server's
        // store.
        String email = TestServer.email("new");
        Screens.type(register, R.id.firstName, "Nia");
        Screens.type(register, R.id.lastName, "Lee");
        Screens.type(register, R.id.emailAddress, email);
        Screens.type(register, R.id.password, "secret");
        // Next moves to the form's second page, so the birth date and gender fields can only be
        // filled after it.
        register.findViewById(R.id.nextButton).performClick();
        Screens.type(register, R.id.year, "1991");
        Screens.type(register, R.id.date1, "07");
        Screens.type(register, R.id.date2, "07");
        register.findViewById(R.id.female).performClick();
        register.findViewById(R.id.submitButton).performClick();

        // Screens.nextScreen hands back the intent that submitting started, and the test starts
        // MainActivity from it.
        MainActivity main = (MainActivity) Screens.start(Screens.nextScreen(register));
        InitialPostTabFragment post = (InitialPostTabFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fullScreenContainer);
        // The server's answer to the sign-up carries the initial question, so it must be present
        // before an answer is typed.
        assertNotNull(post.initialQuestion.getQuestion());
        post.postEditText.setText("pizza");
        ((View) post.postEditText.getParent()).findViewById(R.id.nextButton).performClick();

        // The photo search completes later, so the test waits until a photo is picked and the
        // pager is on its second page (index 1).
        waitFor(() -> post.imageSelected && post.viewPager.getCurrentItem() == 1);
        // The phone's Back goes back a page of the step; the app stays open.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // Back lowered the pager from page 1 to page 0 instead of finishing MainActivity.
        assertEquals(0, post.viewPager.getCurrentItem());
        ((View) post.postEditText.getParent()).findViewById(R.id.nextButton).performClick();
        waitFor(() -> post.viewPager.getCurrentItem() == 1);
        // The text shown on page 1 is kept so it can be compared with what the server stores.
        String text = post.postText.getText().toString();
        assertTrue(text.contains("pizza"));
        post.nextButton.performClick();

        // Posting replaces the step with PostSuccessTabFragment, and the main screen is then
        // expected on tab index 1.
        waitFor(() -> main.getCurrentFragment() instanceof PostSuccessTabFragment);
        assertEquals(1, main.getCurrentTabIndex());
        // Finds the new user's question by user id in the server's store; get() throws if none was
        // stored.
        Store.User user = server.store.userByEmail(email);
        Store.Question posted = server.store.questions.values().stream()
                .filter(q -> q.userId.equals(user.id)).findFirst().get();
        assertEquals(text, posted.text);
        assertEquals(post.category.getId(), posted.categoryId);
        // A non-null image id shows that the picked photo was sent with the post.
        assertNotNull(posted.imageId);
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());

        main.getCurrentFragment().getView().findViewById(R.id.profilebutton).performClick();
        // The profile button switches to tab index 4 with no sub-tab (-1).
        assertEquals(4, main.getCurrentTabIndex());
        assertEquals(-1, main.getSubTabIndex());
    }
}
