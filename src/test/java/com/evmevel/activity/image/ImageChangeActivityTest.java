/*
 * Runs the image change screen from launch to result. ActivityLauncher.startImageChange asks for a
 * result with request code 5. The first item of the change dialog starts a camera capture whose
 * output URI the test fills with a 960 by 1280 photo. The camera's OK result, with no data, makes
 * the screen show the photo and write it to the output path, both 427 pixels tall. Tapping use
 * then finishes the screen with RESULT_OK.
 */
package com.evmevel.activity.image;

import static com.evmevel.fragment.ImageChangeFragmentTest.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestMediaStore;
import com.evmevel.TestServer;
import com.evmevel.activity.ActivityLauncher;
import com.evmevel.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The image change screen: a new photo from the camera replaces the image and is used. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageChangeActivityTest {

    @Test
    public void aNewPhotoIsShownResizedAndUsed() throws Exception {
        TestServer.start();
        // The camera request only gets an EXTRA_OUTPUT URI the test can write to once this media
        // store is installed.
        TestMediaStore.install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String outputPath = new File(main.getCacheDir(), "avatar.jpg").getPath();
        ActivityLauncher.startImageChange(main, outputPath, null);
        ShadowActivity.IntentForResult change = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5, change.requestCode);

        ImageChangeActivity screen = Robolectric.buildActivity(ImageChangeActivity.class, change.intent).setup().get();
        screen.findViewById(R.id.changeButton).performClick();
        // The first entry of the change dialog starts the camera capture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Writes the photo where the camera would, at the URI the screen asked it to use.
        writePhoto(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), 960, 1280);

        // No data intent: the screen reads the photo from the output URI it chose.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ImageView shown = (ImageView) screen.findViewById(R.id.image);
        // 427 is 1280 scaled by 320/960 and rounded (426.67), the height at a width of 320 for
        // this 960 by 1280 photo.
        assertEquals(427, ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
        // The saved file has the same reduced height as the shown image.
        assertEquals(427, BitmapFactory.decodeFile(outputPath).getHeight());

        screen.findViewById(R.id.useButton).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
