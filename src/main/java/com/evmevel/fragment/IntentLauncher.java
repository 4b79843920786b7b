/*
 * Static helpers that start activities for a result from a fragment, so each result returns to
 * that fragment under a fixed request code: 11 for camera, 25 for gallery, 8 for image search, 3
 * for category results and 20 for Twitter sign-in. Launches that name an activity go through
 * startActivityWithIntent, which builds an explicit intent from the class name, sets the flags and
 * adds the extras when there are any.
 */
package com.evmevel.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.evmevel.activity.ActivityLauncher;
import com.evmevel.model.Category;
import com.evmevel.util.StringUtil;

import java.io.File;

public class IntentLauncher {
	
	public static void launchCamera(Fragment fragment, String path) {
	    File file = new File(path);
	    // Uri.fromFile gives the camera app a file URI as EXTRA_OUTPUT, so the full photo is
	    // written to path instead of a thumbnail being returned in the result intent.
	    Uri outputFileUri = Uri.fromFile(file);
	
	    final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
	
	    fragment.startActivityForResult(intent, 11);
	}
	
	/**
	 * Picks from the external-storage image provider under request code 25.
	 */
	public static void launchGalleryPick(Fragment fragment) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// SINGLE_TOP together with CLEAR_TOP reuses a picker instance that is already running
		// instead of stacking another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		fragment.startActivityForResult(intent, 25);
	}
	
    public static void launchImageSearch(Fragment fragment, boolean replaceOld) {
        // Image search adds no extras and uses the same reuse flags as the gallery pick.
        startActivityForResult(fragment, ActivityLauncher.googleImageSearchActivityName, 8,
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    
    public static void launchCategoryResults(Fragment fragment, Category category, String categoryOrSearchText) {
		Bundle extras = new Bundle();
		// The display text is always sent. The category id is sent only when the category is
		// non-null and has a non-empty id, so a plain text search carries no S_C extra.
		extras.putString("Cat_Srt", categoryOrSearchText);
		if(category != null && !StringUtil.isNullOrEmpty(category.getId())) {
			extras.putString("S_C", category.getId());
		}
		// REORDER_TO_FRONT brings a categories activity that is already running to the front
		// instead of creating a second one.
		startActivityWithIntent(fragment, ActivityLauncher.categoriesActivityName,
				3, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, extras);
    }
    
    /**
     * Twitter sign-in for a screen that shares to Twitter: it returns to the fragment under request
     * code 20 instead of opening the home screen.
     */
    public static void launchTwitterXAuth(Fragment fragment) {
        Bundle extras = new Bundle();
        extras.putBoolean("EXTRA_FROM_TAB", true);
        startActivityWithIntent(fragment, ActivityLauncher.twitterXAuthActivityName, 20,
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, extras);
    }

    /**
     * Shorthand for a launch that adds no extras.
     */
    private static void startActivityForResult(Fragment fragment, String className, int requestCode, int flags) {
        startActivityWithIntent(fragment, className, requestCode, flags, null);
    }
    
    /**
     * className is resolved inside the com.evmevel package, and a null extras bundle adds no
     * extras.
     */
    private static void startActivityWithIntent(Fragment fragment, String className,
            int requestCode, int flags, Bundle extras) {
		Intent intent = new Intent();
		intent.setFlags(flags);
        intent.setClassName("com.evmevel", className);
        if (extras != null) {
            intent.putExtras(extras);
        }
		// The fragment, not its activity, starts the intent, so onActivityResult is delivered back
		// to this fragment.
		fragment.startActivityForResult(intent, requestCode);
    }
}
