/*
 * Opens a small green photo stored on the test server full size, through both routes into the
 * viewer. `openMainWithAPhotoOnTheServer` must run first in each test, because it sets `imageUrl`
 * and `main`. Each test then takes the intent that the launcher or navigator started from `main`
 * and builds the viewer with it. `shown` waits until the background load has put a bitmap in the
 * view. Each test then checks the bitmap's size or pixels.
 */
package com.evmevel.activity;

import static com.evmevel.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.activity.image.OriginalImageActivity;
import com.evmevel.server.ApiServer;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** A photo opened full size from the server: from an answer (the launcher) or a post (the navigator). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OriginalImageTest {

    /**
     * Full address of the saved photo, set by `openMainWithAPhotoOnTheServer` and passed to both
     * entry points.
     */
    private String imageUrl;
    private MainActivity main;

    private void openMainWithAPhotoOnTheServer() throws Exception {
        ApiServer server = TestServer.start();
        // 48 wide and 64 high, so that the tests can tell the full-size photo by its dimensions:
        // one checks the height of 64 and the other the width of 48.
        Bitmap photo = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The address is the server's base URL, then `/images/`, then the id that `saveImage`
        // returns for the PNG bytes.
        imageUrl = server.url() + "/images/" + server.store.saveImage(png.toByteArray()) + ".jpg";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Bitmap shown(ImageView view) throws Exception {
        // The image arrives from a background request, so the view has no `BitmapDrawable` until
        // the main looper has run the result; `waitFor` idles the looper until it does.
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void theLauncherShowsTheServersPhotoFullSize() throws Exception {
        openMainWithAPhotoOnTheServer();
        ActivityLauncher.startOriginalImage(imageUrl, main);
        // The launcher starts the viewer for a result, so its intent is read from the
        // started-for-result queue rather than the plain one used by the navigator test.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        OriginalImage screen = Robolectric.buildActivity(OriginalImage.class, started).setup().get();
        Bitmap bitmap = shown((ImageView) screen.findViewById(R.id.originalImageView));
        assertEquals(64, bitmap.getHeight());
        // (10, 10) lies inside the 48 by 64 photo, whose every pixel was erased to green.
        assertEquals(Color.GREEN, bitmap.getPixel(10, 10));
    }

    @Test
    public void thePostsPhotoViewerClosesOnATap() throws Exception {
        openMainWithAPhotoOnTheServer();
        // The last argument is passed as `true`; the test only relies on the navigator starting
        // `OriginalImageActivity` with an intent that carries the image.
        Navigator.openImage(main, imageUrl, true);
        Intent started = shadowOf(main).getNextStartedActivity();
        OriginalImageActivity screen = Robolectric.buildActivity(OriginalImageActivity.class, started).setup().get();
        ImageView view = (ImageView) screen.findViewById(R.id.originalImageView);
        assertEquals(48, shown(view).getWidth());
        // A tap on the image view itself must finish the screen, which `isFinishing` reports right
        // after the click.
        view.performClick();
        assertTrue(screen.isFinishing());
    }
}
