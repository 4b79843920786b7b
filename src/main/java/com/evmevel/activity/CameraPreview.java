/*
 * Camera activity in which a PreviewSurfaceView inside the preview frame shows the camera image.
 * Four buttons drive capture, cancel, retake and use, each through its own listener class that
 * holds this screen. The shutter, raw and JPEG picture callbacks are likewise separate classes
 * built with this screen when its fields are initialised.
 */
package com.evmevel.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evmevel.R;

import java.io.File;

/**
 * Camera capture screen with a live preview and take, retake, use and cancel buttons. The captured
 * image is referred to by fileName.
 */
public class CameraPreview extends Activity {

    public String fileName;
    Camera camera;
    /**
     * The flag is true until onBackPressed stops the preview and sets it false. onPause then
     * releases the camera and sets it back to true.
     */
    boolean previewing = true;
    SurfaceHolder surfaceHolder;
    PreviewSurfaceView surfaceCallback;

    RelativeLayout reviewControls;
    RelativeLayout previewControls;

    Button captureButton;
    Button cancelButton;
    Button retakeButton;
    Button useButton;

    Camera.ShutterCallback shutterCallback = new CameraShutterCallback(this);

    Camera.PictureCallback rawCallback = new CameraRawPictureCallback(this);

    android.hardware.Camera.PictureCallback jpegCallback = new CameraJpegSaveCallback(this);

    private final String logTag = "Camera";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        surfaceCallback = new PreviewSurfaceView(this, this);
        ((FrameLayout) findViewById(R.id.preview)).addView(surfaceCallback);

        captureButton = (Button) findViewById(R.id.buttonClick);
        captureButton.setOnClickListener(new CameraPreviewCaptureListener(this));

        cancelButton = (Button) findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new CameraPreviewCloseListener(this));

        previewControls = (RelativeLayout) findViewById(R.id.take);
        reviewControls = (RelativeLayout) findViewById(R.id.retake);

        retakeButton = (Button) findViewById(R.id.buttonRetake);
        retakeButton.setOnClickListener(new CameraPreviewRetakeListener(this));

        useButton = (Button) findViewById(R.id.buttonUse);
        useButton.setOnClickListener(new CameraPreviewAcceptListener(this));

        Log.d(logTag, "onCreate'd");
    }

    final void discardPicture() {
        // fileName must be non-null, because new File(null) throws NullPointerException.
        // onBackPressed checks for this first.
        File imageFile = new File(fileName);
        if (imageFile.exists()) {
            imageFile.delete();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Releases only while previewing is false, as onBackPressed leaves it. Any exception
            // is printed and the pause goes on.
            if (!previewing) {
                camera.release();
                previewing = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A captured file is deleted and the name cleared on the way out; with no picture there is
        // nothing to delete.
        if (fileName != null) {
            discardPicture();
            fileName = null;
        }

        // The preview callback is detached before the preview stops, and previewing becomes false
        // so onPause will release the camera.
        surfaceHolder.removeCallback(surfaceCallback);
        camera.stopPreview();
        previewing = false;

        super.onBackPressed();
    }

    /**
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // reconnect takes the camera back after another process used it, and any exception is
            // dropped so the screen still resumes.
            camera.reconnect();
        } catch (Exception e) {
        }
    }
}
