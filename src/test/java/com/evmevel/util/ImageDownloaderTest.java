/*
 * Checks that ThumbnailAdapter rows load their images from the URLs they hold and keep them for
 * reuse. An 8x6 red bitmap is PNG-encoded and saved on the server; one row points at its id and
 * another at an id the store lacks. waitForBitmap treats a ColorDrawable in a row's ImageView as
 * not yet loaded and polls until it is replaced. Native graphics mode makes the bitmap's pixels
 * and its PNG encoding real.
 */
package com.evmevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evmevel.AppTestRunner;
import com.evmevel.TestServer;
import com.evmevel.adapter.ThumbnailAdapter;
import com.evmevel.model.Images;
import com.evmevel.server.ApiServer;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Images of a list, downloaded from the URLs the server gives and kept in the memory cache. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDownloaderTest {

    @Test
    public void aListRowShowsTheImageOfItsUrlAndAMissingImageShowsNone() throws Exception {
        ApiServer server = TestServer.start();
        Bitmap red = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        String id = server.store.saveImage(png.toByteArray());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThumbnailAdapter adapter = new ThumbnailAdapter(activity);
        // Each addItems call appends one row, so position 0 holds the saved image and position 1
        // the missing one.
        adapter.addItems(Collections.singletonList(images(server.url() + "/images/" + id + ".jpg")));
        adapter.addItems(Collections.singletonList(images(server.url() + "/images/none.jpg")));
        FrameLayout parent = new FrameLayout(activity);
        ImageView shown = (ImageView) adapter.getView(0, null, parent);
        ImageView missing = (ImageView) adapter.getView(1, null, parent);

        // A width of 8 and a red pixel at (3,3) show the drawable was decoded from the saved
        // bytes.
        Bitmap bitmap = waitForBitmap(shown);
        assertEquals(8, bitmap.getWidth());
        assertEquals(Color.RED, bitmap.getPixel(3, 3));
        assertNull(waitForBitmap(missing));

        // Shown again from the cache, with no download.
        ImageView again = (ImageView) adapter.getView(0, null, parent);
        // This is checked straight after getView, with no looper idle or wait, so the bitmap must
        // have been set during getView itself.
        assertTrue(again.getDrawable() instanceof BitmapDrawable);
    }

    private static Images images(String url) throws Exception {
        return new Images(new JSONObject().put("url", url));
    }

    /**
     * Polls up to 200 times, 20 ms apart (about 4 seconds), idling the main looper each time so
     * posted results land. It returns null unless the final drawable is a BitmapDrawable, so a row
     * that never loads, or shows any other drawable, gives null.
     */
    private static Bitmap waitForBitmap(ImageView view) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!(view.getDrawable() instanceof android.graphics.drawable.ColorDrawable)) {
                break;
            }
            Thread.sleep(20);
        }
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }
}
