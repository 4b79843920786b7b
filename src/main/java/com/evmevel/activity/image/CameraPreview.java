/*
 * Runs a full-screen camera capture screen: a CameraSurfaceView built with this activity goes into
 * the preview frame, and four buttons drive a take, retake or use, and cancel cycle. A capture
 * passes through the shutter, raw and jpeg callbacks; the jpeg callback writes the image to a
 * timestamped file and swaps the take controls for the retake controls. Use returns that path to
 * the caller, while cancel and back delete it first. Those three exits stop the preview and clear
 * cameraReleased so that onPause releases the camera.
 */
package com.evmevel.activity.image;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evmevel.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class CameraPreview extends Activity {
	CameraSurfaceView previewView;
	SurfaceHolder holder;
	Camera camera;

	Button takePhotoButton;
	Button cancelButton;
	Button useButton;
	Button retakeButton;

	RelativeLayout takeLayout;
	RelativeLayout retakeLayout;

	public String photoPath;

	private final String logTag="Camera";

	/**
	 * Starts true so onPause leaves the camera alone until an exit path sets it false; onPause
	 * sets it back to true once release has run.
	 */
	boolean cameraReleased = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);

		previewView = new CameraSurfaceView(this, this);
		((FrameLayout) findViewById(R.id.preview)).addView(previewView);

		takePhotoButton = (Button) findViewById(R.id.buttonClick);
		takePhotoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A photo from an earlier capture is deleted before the new one; photoPath itself
				// is replaced when the jpeg callback saves.
				if(photoPath!=null){
					deletePhotoFile();
				}
				camera.takePicture(shutterCallback, rawCallback, jpegCallback);
				// Stays unclickable until retake or a failed save re-enables it, so a second tap cannot start
				// another capture while one is in progress.
				takePhotoButton.setClickable(false);
			}
		});// End onClickListener

		cancelButton = (Button) findViewById(R.id.buttonCancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(photoPath!=null){
					deletePhotoFile();
					photoPath=null;
				}
				// The surface callback is removed before the preview stops and the activity
				// finishes.
				holder.removeCallback(previewView);
				camera.stopPreview();
				cameraReleased=false;
				finish();
			}
		});// End onClickListener

		takeLayout=(RelativeLayout)findViewById(R.id.take);
		retakeLayout=(RelativeLayout)findViewById(R.id.retake);
		retakeButton = (Button) findViewById(R.id.buttonRetake);
		retakeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(photoPath!=null){
					deletePhotoFile();
					photoPath=null;
				}
				// Resumes the live preview, which is otherwise left stopped after a capture, and
				// brings the take controls back.
				camera.startPreview();
				takeLayout.setVisibility(View.VISIBLE);
				retakeLayout.setVisibility(View.GONE);
				takePhotoButton.setClickable(true);
			}
		});// End onClickListener

		useButton = (Button) findViewById(R.id.buttonUse);
		useButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Hands back the saved path under "fileName"; if no capture has succeeded this
				// value is null.
				bundle.putString("fileName", photoPath);
				Intent data=new Intent();
				data.putExtras(bundle);
				// Uses result code 1, which equals RESULT_FIRST_USER rather than RESULT_OK, so
				// callers must check for 1.
				setResult(1, data);
				holder.removeCallback(previewView);
				camera.stopPreview();
				cameraReleased=false;
				finish();
			}
		});// End onClickListener
		Log.d(logTag, "onCreate'd");
	}

	/**
	 * Callers check photoPath for null first, since new File(null) throws.
	 */
	final void deletePhotoFile(){
		File file = new File(photoPath);
		if (file.exists()) {
			file.delete();
		}
	}

	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		public void onShutter() {
			Log.d(logTag, "onShutter'd");
		}
	};

	Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			Log.d(logTag, "onPictureTaken - raw");
		}
	};

	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			FileOutputStream outStream = null;
			try{
				String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();

				String dirPath=sdCard+"/"+".evmevel";

				File dir=new File(dirPath);
				// A failed mkdir is ignored; the later write then fails and the
				// FileNotFoundException branch resets the screen.
				if (!dir.exists()){
			        try{
			        	dir.mkdir();
			        } catch(Exception e){}
			    }
				
				try {
					// Every regular file already in the folder is deleted, so it holds only the
					// newest capture. If listFiles returns null, the loop's exception is caught
					// here and the save goes on.
					File[] files= dir.listFiles();
					for(File f:files){
						if(f.exists() && f.isFile()){
							f.delete();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Names the file after the current time in milliseconds, for example 1700000000000
				// gives "<sdcard>/.evmevel/1700000000000.jpg".
				photoPath=String.format(dirPath+"/"+"%d.jpg", System.currentTimeMillis());
				outStream = new FileOutputStream(photoPath);
				outStream.write(data);
				outStream.flush();
				outStream.close();
				Log.d(logTag, "onPictureTaken - wrote bytes: " + data.length);
				takeLayout.setVisibility(View.GONE);
				retakeLayout.setVisibility(View.VISIBLE);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				photoPath=null;
				camera.startPreview();
				takePhotoButton.setClickable(true);
			} catch (IOException e) {
				e.printStackTrace();
				photoPath=null;
				camera.startPreview();
				takePhotoButton.setClickable(true);
			} finally {
				// Closes the stream again when the try block failed before its own close.
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			Log.d(logTag, "onPictureTaken - jpeg");
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Releases only after cancel, use or back has cleared the flag, and then marks it
			// released so a second pause does not release it twice.
			if(!cameraReleased){
				camera.release();
				cameraReleased=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		if(photoPath!=null){
			deletePhotoFile();
			photoPath=null;
		}
		holder.removeCallback(previewView);
		camera.stopPreview();
		cameraReleased=false;

		super.onBackPressed();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Reconnect failures are ignored, including when the camera was already released.
			camera.reconnect();
		} catch (Exception e) {
		}
	}
}
