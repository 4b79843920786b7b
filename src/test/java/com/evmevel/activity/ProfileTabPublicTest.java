/*
 * Checks another user's public profile as Ann sees Bob's. Each test starts from the same state,
 * built by `setUp`. Bob signs up and gets a profile, then Ann signs up. `openBobsProfile` opens
 * Bob's profile from Ann's main screen and waits until it has loaded. The friend flow goes from a
 * request, through Bob's acceptance, to removal. Each step is checked twice: on the screen,
 * through its button label, dialogs and started intents, and on the server's `store`.
 */
package com.evmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.fragment.ProfileTabFragment;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;
import com.evmevel.server.Store;
import com.evmevel.service.FriendService;
import com.evmevel.service.UserService;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Another user's profile, as the screens that list users open it from the main screen.
 */
@RunWith(AppTestRunner.class)
public class ProfileTabPublicTest {

    private final UserService users = new UserService();
    private ApiServer server;
    /**
     * Its `receiver` is handed to the direct service calls made in this test, outside any screen.
     */
    private TestServer.Results results;
    private User bob;
    private User ann;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        results = new TestServer.Results();
        bob = TestServer.signUp("Bob");
        // This update follows Bob's sign-up and comes before Ann's, and it is the data the first
        // test reads back from Bob's profile: the bio, plus ids that the profile shows as "Quebec,
        // Canada" and "Married".
        users.updateProfile(results.receiver, "Plays chess", "2", "1988-01-02", "male", "true", "true", "true",
                "true", "21", "3");
        ann = TestServer.signUp("Ann");
    }

    private ProfileTabPublic openBobsProfile() throws Exception {
        // Ann is the signed-in user, so the profile opened is Bob's as another user sees it.
        MainActivity main = MyProfileTest.openProfileTab(ann);
        ProfileTabFragment.show(main, bob.getUserId());
        ProfileTabPublic profile = (ProfileTabPublic) Screens.start(shadowOf(main).getNextStartedActivity());
        // The profile loads in the background. The friend button being enabled, together with
        // Bob's name, marks the point where both the profile and the friendship state have
        // arrived.
        Screens.waitFor(() -> "Bob Tester.".equals(text(profile, R.id.name)) && button(profile, R.id.friendButton).isEnabled());
        return profile;
    }

    private static String text(ProfileTabPublic profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    private static Button button(ProfileTabPublic profile, int id) {
        return (Button) profile.findViewById(id);
    }

    /** Taps the friend button and confirms, once the question shows. */
    private static void confirmFriendButton(ProfileTabPublic profile, String question) throws Exception {
        // Clears earlier dialogs so that `dialogMessage` waits for the confirmation this tap
        // opens, rather than returning a dialog already recorded.
        ShadowAlertDialog.reset();
        button(profile, R.id.friendButton).performClick();
        assertEquals(question, Screens.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aFriendIsRequestedAskedDirectlyAndRemovedFromTheirProfile() throws Exception {
        ProfileTabPublic profile = openBobsProfile();
        assertEquals("Quebec, Canada", text(profile, R.id.location));
        assertEquals("Married", text(profile, R.id.relstatus));
        assertEquals("Plays chess", text(profile, R.id.biodata));
        assertEquals(profile.getString(R.string.addFriend), button(profile, R.id.friendButton).getText().toString());

        // Not friends yet: no direct question.
        profile.findViewById(R.id.directQuestion).performClick();
        // While they are not friends, the direct-question tap shows this message instead of
        // starting a screen.
        assertEquals(profile.getString(R.string.youMustBeFriendsToSendDirectQuestion), Screens.dialogMessage());

        confirmFriendButton(profile, profile.getString(R.string.addFriendConfirm, "Bob"));
        Store.User storedBob = server.store.users.get(bob.getUserId());
        // The request is sent in the background, so the test polls Bob's stored record until Ann's
        // id is among his incoming requests.
        Screens.waitFor(() -> storedBob.requestsFrom.contains(ann.getUserId()));
        Screens.waitFor(() -> profile.getString(R.string.friendRequestHasBeenSubmitted).equals(ShadowToast.getTextOfLatestToast()));

        // Bob accepts; a refresh shows the friendship.
        TestServer.as(bob);
        new FriendService().acceptFriend(results.receiver, ann.getUserId());
        TestServer.as(ann);
        profile.findViewById(R.id.refresh).performClick();
        // The button shows `removeFriend` only after the refresh has reloaded the friendship from
        // the server.
        Screens.waitFor(() -> profile.getString(R.string.removeFriend).equals(button(profile, R.id.friendButton).getText().toString()));

        profile.findViewById(R.id.directQuestion).performClick();
        Intent ask = shadowOf(profile).getNextStartedActivity();
        // Once they are friends, the same tap opens a screen on tab 1, with Bob's id under `uid`
        // in the `args` bundle.
        assertEquals(1, ask.getIntExtra("tab_num", -1));
        assertEquals(bob.getUserId(), ask.getBundleExtra("args").getString("uid"));

        confirmFriendButton(profile, profile.getString(R.string.removeFriendConfirm, "Bob"));
        // Removal is checked on Bob's stored friend list. The label check that follows relies on
        // the screen having updated by then.
        Screens.waitFor(() -> !storedBob.friends.contains(ann.getUserId()));
        assertEquals(profile.getString(R.string.addFriend), button(profile, R.id.friendButton).getText().toString());
    }

    @Test
    public void aProfileIsReportedWithTheTypedComment() throws Exception {
        ProfileTabPublic profile = openBobsProfile();
        profile.findViewById(R.id.reportButton).performClick();
        // The report form is a popup window, not an activity, so it is found through the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.comment)).setText("Not a real person");
        popup.getContentView().findViewById(R.id.submit).performClick();

        // The popup closing marks that the report has been sent, after which the newest entry in
        // `userFlags` is this one.
        Screens.waitFor(() -> !popup.isShowing());
        Map<String, Object> flag = server.store.userFlags.get(server.store.userFlags.size() - 1);
        assertEquals(bob.getUserId(), flag.get("user_id"));
        assertEquals(ann.getUserId(), flag.get("by"));
        assertEquals("Not a real person", flag.get("comment"));
    }
}
