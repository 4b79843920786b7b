/*
 * Builds an image-source list dialog for an ImageChangeFragment and starts the chosen source
 * through IntentLauncher. The options are fixed by position, with cancel always last.
 */
package com.evmevel.fragment;

import android.app.AlertDialog;

import com.evmevel.R;

public class ImagePickerDialog {
	final ImageChangeFragment fragment;
	boolean searchEnabled;
	private AlertDialog dialog;
	
	public ImagePickerDialog(ImageChangeFragment fragment, boolean searchEnabled) {
		this.fragment = fragment;
		this.searchEnabled = searchEnabled;
		
		// With search there are four entries (take photo, existing photo, search online, cancel);
		// without it there are three, with cancel at index 2.
		CharSequence[] options = new CharSequence[searchEnabled ? 4 : 3];
		options[0] = fragment.getString(R.string.takeNewPhoto);
		options[1] = fragment.getString(R.string.useExistingPhoto);
		if(searchEnabled) {
			options[2] = fragment.getString(R.string.searchOnline);
			options[3] = fragment.getString(R.string.cancel);
		} else {
			options[2] = fragment.getResources().getString(R.string.cancel);
		}

		// Item taps go to ImageChangeDialogListener, which receives this object, and dismissing
		// the dialog goes to UriCancelListener with a null second argument.
		dialog = new AlertDialog.Builder(fragment.getActivity())
				.setItems(options, new ImageChangeDialogListener(this, fragment))
				.setOnCancelListener(new UriCancelListener(fragment, null))
				.create();
	}
    protected void onTakePhotoClick() {
        // The camera writes its photo to the fragment's temp camera path, under request code 11.
        IntentLauncher.launchCamera(fragment, fragment.getTempCameraPath());
    }
    
    protected void onPickPhotoClick() {
        IntentLauncher.launchGalleryPick(fragment);
    }
    
    protected void onSearchClick() {
        IntentLauncher.launchImageSearch(fragment, true);
    }
    
	public AlertDialog getDialog() {
		return dialog;
	}
}
