/*
 * Runs both camera screens on Robolectric's camera. A helper makes the preview SurfaceView report
 * its surface as created and sized, the way a window would, so the camera starts previewing. The
 * newer screen takes a photo, deletes it on retake, and on use finishes with result code 1 and the
 * kept file's path. The older screen shows a taken photo with the take controls hidden, and on
 * cancel deletes the file, clears its path and finishes cancelled.
 */
package com.evmevel.activity.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.evmevel.AppTestRunner;
import com.evmevel.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

/** Both camera screens on Robolectric's camera: take, retake, use, and cancel a photo. */
@RunWith(AppTestRunner.class)
public class CameraPreviewTest {

    /** The host creates the preview surface, as the window would. */
    private static void createSurface(Activity activity) {
        // The preview FrameLayout holds the SurfaceView as its first child.
        SurfaceView view = (SurfaceView) ((FrameLayout) activity.findViewById(R.id.preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Every callback registered on the holder gets surfaceCreated, then one surfaceChanged
        // with format 0 and a 480 by 640 size.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, 480, 640);
    }

    @Test
    public void aPhotoIsTakenRetakenAndUsed() {
        CameraPreview screen = Robolectric.buildActivity(CameraPreview.class).setup().get();
        createSurface(screen);
        // The preview only runs once the surface exists, which is why createSurface comes first.
        assertTrue(shadowOf(screen.camera).isPreviewing());

        screen.findViewById(R.id.buttonClick).performClick();
        File first = new File(screen.photoPath);
        assertTrue(first.exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.retake).getVisibility());

        screen.findViewById(R.id.buttonRetake).performClick();
        // Retake deletes the file just taken and brings back the take controls.
        assertFalse(first.exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.take).getVisibility());

        // Taken again, since retake left no photo to use.
        screen.findViewById(R.id.buttonClick).performClick();
        String taken = screen.photoPath;
        screen.findViewById(R.id.buttonUse).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals(taken, shadowOf(screen).getResultIntent().getStringExtra("fileName"));
        // Use keeps the photo; only retake and cancel delete it.
        assertTrue(new File(taken).exists());
    }

    @Test
    public void aCancelledPhotoOfTheOlderScreenIsDiscarded() {
        com.evmevel.activity.CameraPreview screen =
                Robolectric.buildActivity(com.evmevel.activity.CameraPreview.class).setup().get();
        createSurface(screen);

        screen.findViewById(R.id.buttonClick).performClick();
        File taken = new File(screen.fileName);
        assertTrue(taken.exists());
        assertEquals(View.GONE, screen.findViewById(R.id.take).getVisibility());

        screen.findViewById(R.id.buttonCancel).performClick();
        assertFalse(taken.exists());
        // Cancel deletes the file and also clears the field that named it.
        assertNull(screen.fileName);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
