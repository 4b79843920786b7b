/*
 * Checks the Profile tab of MainActivity for a signed-in user. openProfileTab saves the user's
 * session, builds the main screen as Splash would, and selects tab 4. view and text read widgets
 * from the current fragment and return null while it has no view. One test fills Ann's profile and
 * a friend request through the services before opening the tab, then follows the tab's buttons and
 * menu to the screens they start. The other walks the avatar change from camera photo through crop
 * to upload, checked in the server's image store and on the tab. Native graphics mode lets the
 * bitmaps actually be encoded and decoded.
 */
package com.evmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestMediaStore;
import com.evmevel.TestServer;
import com.evmevel.fragment.ImageChangeFragmentTest;
import com.evmevel.fragment.ProfileTabFragment;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;
import com.evmevel.server.Store;
import com.evmevel.service.FriendService;
import com.evmevel.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Profile tab of the main screen, opened with a stored session as the start does, against the
 * stand-in server.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyProfileTest {

    private final UserService users = new UserService();
    private ApiServer server;
    /**
     * Receives the replies of the service calls; the tests use only its receiver.
     */
    private TestServer.Results results;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        results = new TestServer.Results();
    }

    /** The main screen as Splash opens it for the user's stored session, showing the Profile tab. */
    static MainActivity openProfileTab(User user) {
        // The session must be stored before the activity is built, because setup runs its start-up
        // right away.
        TestServer.storeSession(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(4);
        return main;
    }

    static View view(MainActivity main, int id) {
        View tab = main.getCurrentFragment().getView();
        // Null until the current fragment has created its view, so waitFor lambdas can poll this
        // without throwing.
        return tab == null ? null : tab.findViewById(id);
    }

    static String text(MainActivity main, int id) {
        View view = view(main, id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    @Test
    public void myProfileShowsMeAndMyFriendRequestsAndOpensTheFriendScreensAndTheEditor() throws Exception {
        User ann = TestServer.signUp("Ann");
        // Set through the service before the tab opens. The checks below read back the bio with
        // its line break, female, Single, and California, United States.
        users.updateProfile(results.receiver, "Hikes\nand reads", "1", "1990-05-01", "female", "true", "true",
                "true", "true", "10", "1");
        User bob = TestServer.signUp("Bob");
        // Bob's request to Ann makes the tab's request indicator show 1 once it loads.
        new FriendService().requestFriend(results.receiver, ann.getUserId());

        MainActivity main = openProfileTab(ann);
        // The name view fills in asynchronously, and its text shows that the profile has loaded.
        Screens.waitFor(() -> "Ann Tester.".equals(text(main, R.id.name)));
        assertEquals("female", text(main, R.id.gender));
        assertEquals("California, United States", text(main, R.id.location));
        assertEquals("Single", text(main, R.id.relstatus));
        assertEquals("Hikes\nand reads", text(main, R.id.biodata));
        Screens.waitFor(() -> view(main, R.id.indicatorLayoutFriendRequests).getVisibility() == View.VISIBLE);
        assertEquals("1", text(main, R.id.indicatorFriendRequests));

        // The friends button opens My friends with the s_c_f extra set to true. Find friends and
        // the edit menu item each start their own screen, read off in the order they were started.
        view(main, R.id.myfriends).performClick();
        Intent friends = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityLauncher.myFriendsActivityName, friends.getComponent().getClassName());
        assertTrue(friends.getBooleanExtra("s_c_f", false));
        view(main, R.id.findFriends).performClick();
        assertEquals(ActivityLauncher.findFriendsActivityName,
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.getCurrentFragment().onOptionsItemSelected(new RoboMenuItem(R.id.editprof));
        assertEquals(EditUserProfile.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Other screens open a user's profile through the tab's static openers.
        ProfileTabFragment.openProfile(main, bob.getUserId());
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileTabPublic.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob.getUserId(), profile.getStringExtra("uid"));
    }

    @Test
    public void aPhotoTakenForTheAvatarIsUploadedAndShown() throws Exception {
        User ann = TestServer.signUp("Ann");
        MainActivity main = openProfileTab(ann);
        Screens.waitFor(() -> "Ann Tester.".equals(text(main, R.id.name)));
        TestMediaStore.install();
        ImageChangeFragmentTest.installCropApp(main);

        // No photo yet: a tap on the avatar opens the picker; the first choice is the camera.
        view(main, R.id.avatarphoto).performClick();
        // Item 0 of the picker dialog is the camera. The camera intent carries the file it must
        // write, so the test writes a 640 by 480 photo there and returns OK, as the camera would.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageChangeFragmentTest.writePhoto(output.getPath(), 640, 480);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The avatar is square: the photo goes through the crop app, then "use" hands it on.
        Screens.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // The crop returns a 320-pixel square, so a width of 320 later shows that the cropped
        // image was used, not the 640-wide photo.
        Bitmap square = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", square));
        View changer = main.getSupportFragmentManager().findFragmentById(R.id.imageChangeFragment).getView();
        // The use button acts only once the change fragment shows its control panel.
        Screens.waitFor(() -> changer.findViewById(R.id.controlPanel).getVisibility() == View.VISIBLE);
        changer.findViewById(R.id.useButton).performClick();

        Store.User stored = server.store.users.get(ann.getUserId());
        // The upload finishes asynchronously and sets the stored image id. Its bytes decode to the
        // crop's 320 width, and so does the bitmap now on the avatar.
        Screens.waitFor(() -> stored.imageId != null);
        byte[] image = server.store.images.get(stored.imageId);
        assertEquals(320, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
        ImageView avatar = (ImageView) view(main, R.id.avatarphoto);
        assertEquals(320, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
        Screens.waitFor(() -> view(main, R.id.progress).getVisibility() == View.GONE);
    }
}
