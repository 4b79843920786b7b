package com.evmevel.activity.image;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * The camera preview of CameraPreview: it opens the camera when its surface is created, starts the
 * preview on it and stops the preview when the surface goes.
 */
@SuppressWarnings("deprecation")
class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	final CameraPreview preview;

	CameraSurfaceView(CameraPreview preview, Context context) {
		super(context);
		this.preview = preview;
		preview.holder = getHolder();
		preview.holder.addCallback(this);
		preview.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			preview.camera = Camera.open();
			preview.camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			Log.e("Camera", "ERROR opening the camera.", e);
			// no camera to preview or take a picture with: the screen closes
			if (preview.camera == null) {
				preview.finish();
			}
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (preview.camera == null) {
			return;
		}
		Camera.Parameters parameters = preview.camera.getParameters();
		// The middle one of the supported preview sizes.
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null && !sizes.isEmpty()) {
			Camera.Size size = sizes.get(sizes.size() / 2);
			parameters.setPreviewSize(size.width, size.height);
			preview.camera.setParameters(parameters);
		}
		preview.camera.setDisplayOrientation(90);
		try {
			preview.camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e("Camera", "ERROR showing the preview.", e);
		}
		preview.camera.startPreview();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (preview.camera != null) {
			preview.camera.stopPreview();
		}
	}
}
