/*
 * Lets the user replace an image. It shows the current image as a preview, opens a source chooser,
 * and writes the chosen image to the output path from the extras, either resized directly or after
 * an external crop app. onActivityResult routes each result into sourcePath, which onPhotoSelected
 * reads; Google images are downloaded first and call onPhotoSelected themselves. The result stays
 * RESULT_CANCELED until an image is shown or a crop is saved.
 */
package com.evmevel.activity.image;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.model.Images;
import com.evmevel.util.FileCache;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageChangeActivity extends BaseActivity {
	
	static final String TAG = ImageChangeActivity.class.getName();
	private String filePath;
	private boolean fromGoogleSearch;
	private String outputPath;
	private ImageView imageView;
	private String imageUrl;
	private boolean cropEnabled;

	ImageDownloader loader;
	/**
	 * Path of the image to process. It is set by onPhotoTaken, onPhotoPicked or
	 * GoogleImageHandler.saveToFile just before onPhotoSelected reads it.
	 */
	String sourcePath;
	/**
	 * Last bitmap passed to showBitmap, so onResume can restore the produced image instead of
	 * reloading the original preview.
	 */
	private Bitmap shownBitmap;
	private boolean previewCleared;
	
	final String getTempCameraPath()
	{
		// One fixed file in the cache directory, shared by camera capture (SourceChooserDialog
		// returns it as the photo key) and saved Google images, so each new image overwrites the
		// last.
		return FileCache.getCacheDirectory(this) + "/tempCameraImage.jpg";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.change_image);
		// Starts cancelled, so leaving without producing an image reports RESULT_CANCELED to the
		// caller.
		setResult(RESULT_CANCELED);
		bindViews();
		readExtras();
		loader = new ImageDownloader();
		// Must come after bindViews and readExtras, because loadPreview uses imageView, imageUrl,
		// filePath and the loader.
		loadPreview();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Acts only after onPause blanked the view. A bitmap produced here wins over reloading the
		// original preview.
		if (previewCleared) {
			previewCleared = false;
			if (shownBitmap != null)
				imageView.setImageBitmap(shownBitmap);
			else
				loadPreview();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Swaps in a transparent drawable while paused, so the view no longer holds the bitmap;
		// previewCleared tells onResume to put it back.
		imageView.setImageResource(R.drawable.transparent);
		previewCleared = true;
	}
	
	private void readExtras() {
		// Precondition: the launching intent carries extras. Every key is optional.
		final Bundle extras = getIntent().getExtras();
		if (extras.containsKey("ggl_img_srch"))
			fromGoogleSearch = extras.getBoolean("ggl_img_srch");
		if(extras.containsKey("crop")){
			cropEnabled = extras.getBoolean("crop");
		}
		if (extras.containsKey("N_I_P"))
			outputPath = extras.getString("N_I_P");
		// Only one preview source is read, in the order I_H, imageUrlBig, f_pth. An I_H entry that
		// unparcels to null gives an empty url and skips f_pth, so loadPreview shows transparent.
		if (extras.containsKey("I_H")) {
			Images img = extras.getParcelable("I_H");
			if (img != null) {
				imageUrl = img.getImageUrl();
			} else {
				imageUrl = "";
			}
		} else if (extras.containsKey("imageUrlBig")) {
			imageUrl = extras.getString("imageUrlBig");
		} else if (extras.containsKey("f_pth")) {
			filePath = extras.getString("f_pth");
		}
	}
	
	private void bindViews() {
        imageView = (ImageView)findViewById(R.id.image);
		
        View changeButton = findViewById(R.id.changeButton);
        changeButton.setOnClickListener(new ChangeButtonListener(this));
		
		View createButton = findViewById(R.id.useButton);
		createButton.setOnClickListener(new UseButtonListener(this));
	}
	
	private void loadPreview() {
		// A remote url wins over a local file; with neither, the view shows a transparent colour.
		if (!StringUtil.isNullOrEmpty(imageUrl)) {
			loader.display(this, imageUrl, imageView);
		} else if (!StringUtil.isNullOrEmpty(filePath)) {
			final Bitmap bitmap = ImageUtil.decodeFile(filePath);
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.color.transparent);
		}
	}
	
	
	protected void showSourceChooser() {
		openSourceDialog();
	}
	
	protected void finishEditing() {
		finish();
	}
	
	private void openSourceDialog() {
		// The activity is passed twice: as the owner whose getTempCameraPath gives the photo key,
		// and as the plain Activity the base dialog needs.
		final SourceChooserDialog cd = new SourceChooserDialog(this, this, fromGoogleSearch);
		cd.getDialog().show();
	}	
	
	// Request codes: 11 camera photo, 25 picked photo, 8 Google image, 6 cropped result
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any cancelled result, including from a crop app, is ignored and leaves sourcePath and
		// the screen unchanged.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 11: onPhotoTaken(); break;
			// When the picked Uri yields no path, processing stops here.
			case 25: onPhotoPicked(data); if (sourcePath == null) return; break;
			// Return skips onPhotoSelected: a Google image calls it once it is downloaded, and a
			// crop result would otherwise be compressed and cropped again.
			case 8: onGooglePhotoPicked(data); return;
			case 6: 
				saveCroppedResult(data);
				return;
			}
			// Reached for request codes 11 and 25, and for any code not listed above.
			onPhotoSelected();
		}
	}
	
	private void saveCroppedResult(Intent data)
	{
		// Expects the bitmap in the data extra, which startCrop requests through return-data.
		// Without extras, nothing is written and the result code stays as it was.
		Bundle extras = data.getExtras();
        if (extras != null) 
        {
            Bitmap bmp = (Bitmap) extras.getParcelable("data");
            try 
            {
            	// Overwrites the uncropped copy that onPhotoSelected wrote to outputPath before
            	// cropping, then shows the returned bitmap.
            	Bitmap cropped = ImageUtil.compressToLimit(bmp, outputPath, 100);
            	showBitmap(cropped);
			} 
            catch (FileNotFoundException ex) 
            {
                Log.e(TAG, "ERROR finding cropped image file.", ex);
                return;
			}
            catch (IOException ex) 
            {
                Log.e(TAG, "ERROR opening cropped image file.", ex);
                return;
			} 
            // Set only when the crop returned extras and writing the file succeeded.
            setResult(RESULT_OK);
        }
	}
	
	/**
	 * The camera wrote to the fixed temp path, so the result intent's data is not read.
	 */
	private void onPhotoTaken() {
		sourcePath = getTempCameraPath();
	}

	private void onPhotoPicked(Intent data) {
		Uri selectedImageUri = data.getData();
		// The resolved path may be null, which onActivityResult checks before going on.
		sourcePath = ImageUtil.getImagePath(this, selectedImageUri);
	}
	
	private void onGooglePhotoPicked(Intent data) {
		Images image = data.getParcelableExtra("I_H");
		// Processing continues asynchronously: GoogleImageHandler saves the download to the temp
		// path and calls onPhotoSelected. When the first download gives no bitmap, it retries with
		// the image's fallback url.
		loader.downloadAsync(image.getImageUrl(), new GoogleImageHandler(this, image));
	}
	
	void onPhotoSelected() {
		final ProgressDialog dialog = ProgressDialog.show(this, getString(R.string.loadingImage), "");
		Log.i("Profile", "onPhotoTaken");
		try 
		{
			// With cropping, the source is compressed into outputPath and that file goes to the
			// crop app, whose result returns as request 6. Without cropping, the image is resized
			// straight into outputPath and shown at once.
			if( cropEnabled )
			{
				ImageUtil.compressToFile(sourcePath, outputPath, 75);
				startCrop(Uri.fromFile(new File(outputPath)));
			} 
			else
			{
				Bitmap temp = ImageUtil.saveResizedJpeg(sourcePath, outputPath, 320, 428, 80, 0);
				showBitmap(temp);
			}
		} catch (IOException ex) {
			Log.e(TAG + "::onPhotoTaken", "ERROR while compressing and creating temp image.", ex);
		}
		// Sits after the try, so the dialog also closes when an IOException is caught and logged.
		dialog.dismiss();
	}
	
	private void showBitmap(Bitmap bmp)
	{
		imageView.setImageBitmap(bmp);
		shownBitmap = bmp;
		// Any image shown through here marks the activity's result as RESULT_OK.
		setResult(RESULT_OK);
	}
	
	public void startCrop(Uri pickedUri) {
		try 
		{
			ArrayList<CropAppInfo> cropOptions = new ArrayList<CropAppInfo>();
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setType("image/*");

			List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
			int size = list.size();
			// With no crop app found, only a toast appears: outputPath keeps the uncropped copy
			// and the result code is unchanged.
			if (size == 0) {
				Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();
			} else {
				intent.setData(pickedUri);
				// Asks for a scaled 200 by 200 square with a 1:1 aspect, returned as a bitmap in
				// the data extra that saveCroppedResult reads.
				intent.putExtra("outputX", 200);
				intent.putExtra("outputY", 200);
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("scale", true);
				intent.putExtra("return-data", true);
				
				// A single crop app is launched directly. With several, each gets its own copy of
				// the intent pinned to its component, and the user picks one in a dialog.
				if(size == 1)
				{
					Intent cropIntent = new Intent(intent);
					ResolveInfo cropApp = list.get(0);
					cropIntent.setComponent(new ComponentName(cropApp.activityInfo.packageName, cropApp.activityInfo.name));
					startActivityForResult(cropIntent, 6);
				}
				else
				{
					for (ResolveInfo res : list) {
						CropAppInfo cropApp = new CropAppInfo();
		
						cropApp.label = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
						cropApp.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
						cropApp.intent = new Intent(intent);
						cropApp.intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
		
						cropOptions.add(cropApp);
					}
		
					CropAppAdapter adapter = new CropAppAdapter(getApplicationContext(), cropOptions);
		
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Choose Crop App");
					builder.setAdapter(adapter, new CropAppClickListener(this, cropOptions));
					// Cancelling the chooser hands pickedUri to CancelCropListener, which asks the
					// content resolver to delete it.
					builder.setOnCancelListener(new CancelCropListener(this, pickedUri));
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		} catch (Exception e) {
			// Any exception while querying or launching is only logged, and no crop result will
			// follow.
			Log.e(TAG, "processing capture", e);
		}
	}
}
