/*
 * Builds an item-list dialog offering take new photo, use existing photo, optionally search
 * online, and cancel; ChooseActionListener maps the tapped index back to the protected action
 * methods, which a subclass may override. A subclass supplies getPhotoKey for the camera capture.
 * The dialog is only built in the constructor and handed out by getDialog, so the caller decides
 * when it is shown.
 */
package com.evmevel.view.popup;

import android.app.Activity;
import android.app.AlertDialog;

import com.evmevel.R;
import com.evmevel.activity.ActivityLauncher;

/**
 * A dialog for user photo choices.
 */
public abstract class PhotoChoiceDialog {

    private AlertDialog dialog;
    private Activity activity;

    /**
     * Package-visible because ChooseActionListener reads it to decide what index 2 means.
     */
    boolean isSearchEnabled;

    public PhotoChoiceDialog(Activity activity, boolean isSearchEnabled) {
        this.activity = activity;
        this.isSearchEnabled = isSearchEnabled;

        // Three items without search (take, existing, cancel) and four with it; this order must
        // match the indexes ChooseActionListener switches on.
        int items = 3;
        if (isSearchEnabled) {
            items = 4;
        }

        CharSequence[] options = new CharSequence[items];
        options[0] = activity.getString(R.string.takeNewPhoto);
        options[1] = activity.getString(R.string.useExistingPhoto);
        if (isSearchEnabled) {
            options[2] = activity.getString(R.string.searchOnline);
            options[3] = activity.getString(R.string.cancel);
        } else {
            options[2] = activity.getResources().getString(R.string.cancel);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setItems(options, new ChooseActionListener(this));
        dialog = builder.create();
    }

    protected void takeNewPhoto() {
        ActivityLauncher.startImageCapture(activity, getPhotoKey());
    }

    protected void useExistingPhoto() {
        ActivityLauncher.pickImageFromGallery(activity);
    }

    protected void searchOnline() {
        ActivityLauncher.startGoogleImageSearch(activity, true);
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    protected abstract String getPhotoKey();
}
