/*
 * Surface view that shows a live camera preview for the CameraPreview screen. The constructor
 * registers this view as the callback of its own holder and stores that holder on the screen.
 * surfaceCreated opens the camera and attaches the surface, and surfaceChanged picks a preview
 * size, rotates the image and starts the preview. surfaceDestroyed stops the preview. All three
 * callbacks share the screen's camera field.
 */
package com.evmevel.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

class PreviewSurfaceView extends SurfaceView
    implements android.view.SurfaceHolder.Callback
{

    PreviewSurfaceView(CameraPreview camerapreview, Context context)
    {
        super(context);
        preview = camerapreview;
        // The holder is stored on the screen before the callback is added, so surfaceCreated can
        // fall back to it when it is passed a null holder.
        camerapreview.surfaceHolder = getHolder();
        camerapreview.surfaceHolder.addCallback(this);
        // The type camera preview surfaces have required on older Android versions.
        camerapreview.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void surfaceCreated(SurfaceHolder surfaceholder)
    {
        try
        {
            // If opening the camera throws (busy or not allowed), the screen closes: there is no
            // camera to preview or take a picture with.
            preview.camera = Camera.open();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            preview.finish();
        }
        try
        {
            SurfaceHolder surfaceholder1 = surfaceholder;
            if(surfaceholder == null)
                surfaceholder1 = preview.surfaceHolder;
            preview.camera.setPreviewDisplay(surfaceholder1);
            // A CameraPreviewCallback bound to this view is installed to receive preview frames.
            preview.camera.setPreviewCallback(new CameraPreviewCallback(this));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
        try
        {
            preview.camera.stopPreview();
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public void surfaceChanged(SurfaceHolder surfaceholder, int j, int k, int l)
    {
        // Nothing is configured while the camera is not open.
        if(preview.camera == null)
            return;
        android.hardware.Camera.Parameters parameters;
        List list;
        android.hardware.Camera.Size size;
        parameters = preview.camera.getParameters();
        list = parameters.getSupportedPreviewSizes();
        size = null;
        // Use the middle supported preview size, or the last one if there is only one
        if(list.size() > 0)
        {
            // Example: six sizes give 6 / 2 = 3, so index 3 is used; one size gives 1 / 2 = 0, so
            // the last index, 0, is used.
            if(list.size() / 2 > 0)
                size = (android.hardware.Camera.Size)list.get(list.size() / 2);
            else
                size = (android.hardware.Camera.Size)list.get(list.size() - 1);
        }
        parameters.setPreviewSize(size.width, size.height);
        preview.camera.setParameters(parameters);
        // Rotates the preview image by 90 degrees.
        preview.camera.setDisplayOrientation(90);
        try
        {
            preview.camera.setPreviewDisplay(surfaceholder);
        }
        catch(IOException exception)
        {
            exception.printStackTrace();
        }
        // The preview is started only after the size, orientation and display surface are set,
        // because the parameters are applied before startPreview.
        preview.camera.startPreview();
    }

    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextAlign(Paint.Align.RIGHT);
        Log.d("Preview", "draw");
        // With Align.RIGHT, x is the text's right edge and y its baseline, so the red PREVIEW
        // label sits in the bottom right corner.
        canvas.drawText("PREVIEW", canvas.getWidth(), canvas.getHeight(), paint);
    }

    final CameraPreview preview;
}
