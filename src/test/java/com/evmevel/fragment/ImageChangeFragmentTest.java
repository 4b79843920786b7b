/*
 * Robolectric tests of the image changer fragment hosted in MainActivity, in native graphics mode
 * so bitmaps really encode and decode. configureImageChanger gives it a listener, an int and an
 * output path, and showImageChangerAnimated opens a dialog whose item 0 starts the camera and item
 * 1 a picker. Results are delivered with receiveResult; a gallery pick then goes through a crop
 * intent. The use button writes the file, calls the listener and hides the changer. The listener
 * records what it receives into selected, which the tests read; writePhoto is also used by
 * ConversationTabFragmentTest.
 */
package com.evmevel.fragment;

import static com.evmevel.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestMediaStore;
import com.evmevel.TestServer;
import com.evmevel.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The main screen's image changer: a photo from the camera or the gallery (cropped square), used or
 * cancelled, reaches the screen's listener with the file written.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageChangeFragmentTest {

    private MainActivity main;
    private String imagePath;
    /**
     * Slot 0 holds the result code and slot 1 the int passed to the listener; Integer keeps both
     * null until the listener runs.
     */
    private final Integer[] selected = new Integer[2];
    private final ImageSelectionListener listener = (resultCode, type) -> {
        selected[0] = resultCode;
        selected[1] = type;
    };

    @Before
    public void openMainScreen() throws Exception {
        // The test server and media store are set up before the activity is built.
        TestServer.start();
        TestMediaStore.install();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        imagePath = new File(main.getCacheDir(), "chosen.jpg").getPath();
    }

    /**
     * Looked up on each call rather than cached.
     */
    private Fragment changer() {
        return main.getSupportFragmentManager().findFragmentById(R.id.imageChangeFragment);
    }

    /**
     * Shows the changer, idles the main looper so its dialog appears, picks an item, and returns
     * the activity started for a result.
     */
    private ShadowActivity.IntentForResult choose(int item) {
        main.showImageChangerAnimated();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(changer().isHidden());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /**
     * Waits for the control panel, presses use, idles, then checks RESULT_OK reached the listener,
     * the overlay is gone and the fragment is hidden.
     */
    private void useShownImage() throws Exception {
        View controls = changer().getView().findViewById(R.id.controlPanel);
        waitFor(() -> controls.getVisibility() == View.VISIBLE);
        changer().getView().findViewById(R.id.useButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(Activity.RESULT_OK), selected[0]);
        assertFalse(main.isOverlayShowing());
        assertTrue(changer().isHidden());
    }

    @Test
    public void aPhotoFromTheCameraIsResizedAndHandedOn() throws Exception {
        main.configureImageChanger(listener, 0, imagePath);
        ShadowActivity.IntentForResult camera = choose(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 960x1280 photo is written where the camera was told to save it.
        writePhoto(output.getPath(), 960, 1280);

        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        useShownImage();
        assertEquals(Integer.valueOf(1), selected[1]);
        Bitmap used = BitmapFactory.decodeFile(imagePath);
        // The saved file is resized from a height of 1280 to 427.
        assertEquals(427, used.getHeight());
    }

    @Test
    public void aGalleryPhotoIsCroppedSquareAndHandedOn() throws Exception {
        main.configureImageChanger(listener, 1, imagePath);
        ShadowActivity.IntentForResult gallery = choose(1);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // An 800x600 photo is registered with TestMediaStore, and its Uri is returned as the
        // pick's data.
        Uri picked = TestMediaStore.add(writePhoto(new File(main.getCacheDir(), "gallery.jpg").getPath(), 800, 600));
        // The crop app is installed before the pick result is delivered, so a crop activity
        // resolves.
        installCropApp(main);

        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The crop intent is started asynchronously after the pick result, hence the wait.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop targets the configured output file.
        assertEquals(Uri.fromFile(new File(imagePath)), crop.intent.getData());
        Bitmap square = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);

        // The 320x320 bitmap comes back in the crop result's "data" extra, and the saved file must
        // keep that size.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", square));
        useShownImage();
        Bitmap used = BitmapFactory.decodeFile(imagePath);
        assertEquals(320, used.getWidth());
        assertEquals(320, used.getHeight());
    }

    @Test
    public void aCancelledPickerOrCameraReachesTheListenerAsACancel() {
        main.configureImageChanger(listener, 0, imagePath);
        main.showImageChangerAnimated();
        // Cancelling the dialog itself reports RESULT_CANCELED and removes the overlay.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(Activity.RESULT_CANCELED), selected[0]);
        assertFalse(main.isOverlayShowing());

        // Cleared so the next check proves a second, separate cancel call.
        selected[0] = null;
        ShadowActivity.IntentForResult camera = choose(0);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(Activity.RESULT_CANCELED), selected[0]);
        assertTrue(changer().isHidden());
    }

    /** A crop app the system offers for the image changer's crop intent. */
    public static void installCropApp(Activity activity) {
        ResolveInfo cropApp = new ResolveInfo();
        cropApp.activityInfo = new ActivityInfo();
        cropApp.activityInfo.packageName = "com.example.crop";
        cropApp.activityInfo.name = "com.example.crop.CropActivity";
        cropApp.activityInfo.applicationInfo = new ApplicationInfo();
        cropApp.activityInfo.applicationInfo.packageName = "com.example.crop";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setType("image/*"), cropApp);
    }

    /**
     * Fills a bitmap of the given size with red, creates missing parent directories, and writes it
     * as JPEG at quality 90; try-with-resources closes the stream even on failure.
     */
    public static File writePhoto(String path, int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
