/*
 * Lets the user get a picture from the camera, the gallery, a crop app or a remote image, shows
 * it, and reports use or cancel to an ImageSelectionListener. showImageDialog shows this fragment
 * and then a picker dialog. Each activity result arrives in onActivityResult and is dispatched by
 * request code. Camera and gallery picks are read for their EXIF rotation and handed to
 * ImageCompressTask, crop results go to ImageCropTask, and remote images go to ImageDownloader.
 * useImage and cancelImage both go through finishWithResult, which hides the changer and calls the
 * listener. isShown, newImageFilePath and imageType are saved and restored when the fragment is
 * recreated.
 */
package com.evmevel.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.model.Images;
import com.evmevel.util.FileCache;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageChangeFragment extends BaseFragment {

	private ViewGroup controlPanel;
	private ViewGroup container;
	private ImageView imageView;
	private ImageSelectionListener listener;
	/**
	 * Set by setAspectForType together with fromCamera and the crop output size outputX by
	 * outputY.
	 */
	protected boolean isSquare;
	int imageType;
	ImageDownloader uploader;
	String imageFilePath;
	private boolean fromCamera;
	/**
	 * File shown by showSelectedImage; it is set through setImagePath.
	 */
	String newImageFilePath;
	int outputX;
	int outputY;
	boolean isShown;
	/** True from a choice in the picker until its result comes back. */
	boolean choosingImage;
	static final String TAG = ImageChangeFragment.class.getSimpleName();

	public ImageChangeFragment() {
		super(R.layout.change_image);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			isShown = savedInstanceState.getBoolean("isShown");
			newImageFilePath = savedInstanceState.getString("newImageFilePath");
			// -1 when the saved state has no imageType entry.
			imageType = savedInstanceState.getInt("imageType", -1);
		}

		// Created anew on each create; it fetches remote images for request code 8.
		this.uploader = new ImageDownloader();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
	}

	/**
	 * Type 0 selects the camera with a 320 by 427 output, and type 1 the gallery with a square 320
	 * by 320 output; any other type leaves the previous settings in place.
	 */
	public void setAspectForType(int type) {
		if (type == 0) {
			fromCamera = true;
			isSquare = false;
			outputX = 320;
			outputY = 427;
		} else if (1 == type) {
			fromCamera = false;
			isSquare = true;
			outputX = 320;
			outputY = 320;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These three keys are the ones onCreate restores.
		outState.putBoolean("isShown", isShown);
		outState.putString("newImageFilePath", newImageFilePath);
		outState.putInt("imageType", imageType);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected View setupViews(View view, Bundle savedInstanceState) {
		container = (ViewGroup) view.findViewById(R.id.imageChangeContainer);
		imageView = (ImageView) view.findViewById(R.id.image);
		controlPanel = (ViewGroup) view.findViewById(R.id.controlPanel);

		view.findViewById(R.id.changeButton).setOnClickListener(
				new ImageChangeClickListener(this));
		view.findViewById(R.id.useButton).setOnClickListener(
				new FragmentClickListener(this));
		return view;
	}

	private void showSelectedImage() {
		// newImageFilePath must not be null here, since the File constructor throws on null.
		File imageFile = new File(newImageFilePath);
		if (imageFile.exists()) {

			imageView.setImageBitmap(ImageUtil.decodeFile(newImageFilePath));
			// The controls appear only when there is an image to use.
			setControlsVisible(true);
		} else {
			clearImage();
		}
	}

	private void clearImage() {
		imageView.setImageResource(R.color.transparent);
	}

	protected void showChooser() {
		// false keeps the image container visible, unlike the answer flow.
		showImageDialog(getActivity(), false);
	}

	protected void useImage() {

		finishWithResult(Activity.RESULT_OK);

	}

	public void cancelImage() {
		finishWithResult(Activity.RESULT_CANCELED);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d(TAG, "**onActivityResult**");
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled result reaches the listener as a cancel. Request codes: 6 is a crop result,
		// 8 an image passed in the "I_H" extra, 11 a camera capture, 25 a gallery pick. Each path
		// hides the controls first.
		choosingImage = false;
		if (resultCode == Activity.RESULT_CANCELED) {
			cancelImage();
		} else {
			// showImageDialog hides the container for answers; any result that is not cancelled
			// shows it again.
			container.setVisibility(View.VISIBLE);
			switch (requestCode) {
			case 6:
				setControlsVisible(false);
				cropPickedImage(intent);
				break;
			case 8:
				setControlsVisible(false);
				clearImage();
				uploadImageFromIntent(intent);
				break;
			case 11:
				setControlsVisible(false);
				clearImage();
				captureFromCamera();
				break;
			case 25:
				setControlsVisible(false);
				clearImage();
				onGalleryPicked(intent);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Shows this fragment, kept alive for the results it waits for, then shows the image at
	 * newImageFilePath, which must be set beforehand.
	 */
	public void showSelf(FragmentActivity context) {
		isShown = true;
		((BaseActivity) this.getActivity()).getSupportFragmentManager()
				.beginTransaction().show(this).commit();
		// Above the screens laid over the tabs (the first post, the invite step) as well.
		getView().bringToFront();
		showSelectedImage();
	}

	public void showImageDialog(final FragmentActivity context,
			boolean isAnswer) {

		showSelf(context);
		if (isAnswer) {
			// Answer flows keep the preview container hidden until a result comes back.
			container.setVisibility(View.GONE);
		}
		// The picker takes fromCamera from the last setAspectForType call.
		Dialog dialog = new ImagePickerDialog(this, fromCamera).getDialog();
		dialog.show();

	}

	private void dismissDialog() {
		getBaseActivity().hideImageChanger();
	}

	private void cropPickedImage(Intent intent) {
		// The crop app returns the bitmap in the "data" extra because cropImage asks for
		// return-data; a result without extras is ignored.
		Bundle extras = intent.getExtras();
		if (extras != null) {
			Bitmap image = extras.getParcelable("data");
			new ImageCropTask(this).execute(image);
		}
	}

	private void captureFromCamera() {
		// The capture is read from the fixed temp path, so each capture overwrites the one before
		// it.
		imageFilePath = getTempCameraPath();
		int degrees = readExifRotation();
		// Camera selections pass 1 as the request code to processSelection, and gallery selections
		// pass 2.
		processSelection(1, degrees);
	}

	/**
	 * Example: ORIENTATION_ROTATE_180 enters at the 180 case and falls through once, giving 180;
	 * ROTATE_270 gives 270; a missing tag, any other value or an unreadable file gives 0.
	 */
	private int readExifRotation() {
		int degrees = 0;
		try {
			ExifInterface exif = new ExifInterface(imageFilePath);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			// Cases fall through so each step adds another 90 degrees.
			switch (orientation) {

			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees += 90;
				
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees += 90;
				
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees += 90;
				break;
			default:
				break;
			}

		} catch (IOException e) {
			Log.e(TAG, "ERROR reading jpeg exif tags.", e);
		}
		return degrees;
	}

	private void onGalleryPicked(Intent intent) {

		Uri selectedImageUri = intent.getData();
		imageFilePath = ImageUtil.getImagePath(getActivity(), selectedImageUri);
		// With no path the flow stops here, leaving the controls hidden and the image cleared.
		if (imageFilePath == null) {
			Log.e(TAG, "Could not resolve path of picked image.");
			return;
		}
		int degrees = readExifRotation();
		processSelection(2, degrees);
	}

	private void uploadImageFromIntent(Intent intent) {
		Images images = intent.getParcelableExtra("I_H");
		// The Images object goes to the download handler along with its URL.
		uploader.downloadAsync(images.getUrl(), new DownloadHandler(this,
				images));
	}

	void processSelection(int requestCode, int exifOrientation) {
		Log.d(TAG, "processImageSelection");
		new ImageCompressTask(this, exifOrientation, requestCode).execute();
	}

	void setControlsVisible(boolean ok) {
		// INVISIBLE keeps the panel's space in the layout, so the image does not shift when the
		// controls return.
		controlPanel.setVisibility(ok ? View.VISIBLE : View.INVISIBLE);
	}

	void setBitmap(Bitmap bitmap, int imageType) {
		imageView.setImageBitmap(bitmap);
		// This is the type that finishWithResult later passes to the listener.
		this.imageType = imageType;
	}

	private void finishWithResult(int status) {
		// listener must be set through setListener before this runs. useImage passes RESULT_OK
		// (-1), cancelImage RESULT_CANCELED (0).
		isShown = false;
		dismissDialog();
		listener.onImageSelected(status, imageType);

	}

	public void cropImage(Uri source) {
		try {
			ArrayList<ShareTarget> shareTargets = new ArrayList<ShareTarget>();
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setType("image/*");
			// The query runs before the source is set, so apps are matched by the crop action and
			// image type only.
			List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(intent, 0);
			int size = list.size();
			// When no crop app exists, a short toast is shown and no activity is started.
			if (size == 0) {
				Toast.makeText(getActivity(), "Can not find image crop app",
						Toast.LENGTH_SHORT).show();

			} else {
				intent.setData(source);
				intent.putExtra("outputX", outputX);
				intent.putExtra("outputY", outputY);
				// aspectX and aspectY of 1 ask for a square crop; outputX and outputY come from
				// setAspectForType.
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("scale", true);
				intent.putExtra("return-data", true);
				// A single crop app is started directly with request code 6, which
				// onActivityResult routes to cropPickedImage.
				if (size == 1) {
					Intent i = new Intent(intent);
					ResolveInfo res = list.get(0);
					i.setComponent(new ComponentName(
							res.activityInfo.packageName, res.activityInfo.name));
					startActivityForResult(i, 6);

				} else {
				
					// Each target holds its own copy of the intent, bound to one app by an
					// explicit component, plus that app's label and icon for the list.
					for (ResolveInfo res : list) {
						ShareTarget target = new ShareTarget();
						target.label = getActivity().getPackageManager()
								.getApplicationLabel(
										res.activityInfo.applicationInfo);
						target.icon = getActivity().getPackageManager()
								.getApplicationIcon(
										res.activityInfo.applicationInfo);
						target.intent = new Intent(intent);
						target.intent.setComponent(new ComponentName(
								res.activityInfo.packageName,
								res.activityInfo.name));
						shareTargets.add(target);
					}
					CropOptionAdapter cropAdapter = new CropOptionAdapter(
							getActivity().getApplicationContext(),
							shareTargets);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle("Choose Crop App");
					builder.setAdapter(cropAdapter,
							new com.evmevel.fragment.ItemClickListener(
									this, shareTargets));

					// Cancelling the chooser is handled by UriCancelListener, which is given the
					// source URI.
					builder.setOnCancelListener(new UriCancelListener(this,
							source));

					builder.create().show();
				}
			}
		} catch (Exception e) {

			// Any failure here is logged, and no chooser or crop app is shown.
			Log.e(TAG, "processing capture", e);

		}

	}

	/**
	 * Starts the chosen crop app; its result comes back to this fragment.
	 */
	void handleIntent(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	final String getTempCameraPath() {
		return FileCache.getCacheDirectory(getActivity())
				+ "/tempCameraImage.jpg";
	}

	public void setImagePath(String newImageFilePath) {
		this.newImageFilePath = newImageFilePath;
	}

	public void setListener(ImageSelectionListener listener) {
		this.listener = listener;
	}
}
