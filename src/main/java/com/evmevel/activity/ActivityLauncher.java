/*
 * Builds and fires explicit intents for the app's screens, so callers pass only a context and a
 * few values. Each screen's fully qualified class name is cached in a static field and paired with
 * the package com.evmevel through setClassName. Plain launches go through launchActivity and
 * launchActivityWithExtras, which always add a calledFrom extra. Result launches go through
 * startActivityForResultWithExtras or build their intent inline, each with a fixed request code
 * that the caller's onActivityResult must match. The embed methods instead start an activity
 * inside a LocalActivityManager and return its window's decor view for placing in another layout.
 */
package com.evmevel.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import com.evmevel.activity.auth.Auth;
import com.evmevel.activity.auth.TwitterXAuthActivity;
import com.evmevel.activity.friends.FindTwitterFriendsActivity;
import com.evmevel.activity.friends.ScanAddressBook;
import com.evmevel.activity.friends.SearchOAUsersActivity;
import com.evmevel.activity.image.GoogleImageSearchActivity;
import com.evmevel.activity.image.ImageChangeActivity;
import com.evmevel.model.Category;
import com.evmevel.model.Images;
import com.evmevel.util.StringUtil;

import java.io.File;

public class ActivityLauncher {

	/**
	 * Names are read once when the class loads and used as component names, so renaming or moving
	 * a screen class updates them automatically, but each target must still be declared in the
	 * manifest for the explicit intent to resolve.
	 */
	public final static String authActivityName = Auth.class.getName();
	public final static String registerActivityName = Register.class.getName();
	public final static String askQuestionSuccessActivityName = AskQuestionSuccess.class.getName();
	public final static String questionDetailActivityName = QuestionDetailActivity.class.getName();
	public static final String askTabActivityName = AskTab.class.getName();
	public static final String profileTabPublicActivityName = ProfileTabPublic.class.getName();
	public static final String editUserProfileActivityName = EditUserProfile.class.getName();
	public static final String originalImageActivityName = OriginalImage.class.getName();
	public static final String googleImageSearchActivityName = GoogleImageSearchActivity.class.getName();
	public static final String imageChangeActivityName = ImageChangeActivity.class.getName();
	public static final String aboutActivityName = AboutEvmevelActivity.class.getName();
	public static final String categoriesActivityName = CategoriesActivity.class.getName();
	public static final String conversationActivityName = Conversation.class.getName();
	public static final String webViewerActivityName = WebViewerActivity.class.getName();
	public static final String twitterXAuthActivityName = TwitterXAuthActivity.class.getName();
	public static final String myFriendsActivityName = MyFriendsActivity.class.getName();
	public static final String findFriendsActivityName = FindFriendsActivity.class.getName();
	public static final String findFacebookFriendsActivityName = FindFacebookFriends.class.getName();
	public static final String findTwitterFriendsActivityName = FindTwitterFriendsActivity.class.getName();
	public static final String scanAddressBookActivityName = ScanAddressBook.class.getName();
	public static final String searchUsersActivityName = SearchOAUsersActivity.class.getName();
	/**
	 * Holds the Java package of this class, com.evmevel.activity, which is not the application
	 * package com.evmevel that setClassName receives.
	 */
	public static final String packageNameConstant = ActivityLauncher.class.getPackage().getName();
	
	/**
	 * calledFrom is put only when non-null, while uid is always put, even when null. CLEAR_TOP
	 * with SINGLE_TOP means that if a profile screen is already in the task, the screens above it
	 * are finished and it gets the new uid through onNewIntent instead of a second copy being
	 * created.
	 */
	public static void startProfileActivity(Context context, String profileId, String calledFrom) {
		Intent intent = new Intent();
		if (calledFrom != null)
			intent.putExtra("calledFrom", calledFrom);
		intent.putExtra("uid", profileId);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClassName("com.evmevel", profileTabPublicActivityName);
		context.startActivity(intent);
	}

	public static void startHomeTab(Context context, String calledFrom) {
		launchActivity(context, ActivityNames.mainActivityName, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	public static void startRegister(Context context) {
		launchActivity(context, registerActivityName, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	public static void startEditUserProfile(Context context) {
		launchActivity(context, editUserProfileActivityName, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	public static void startAboutEvmevel(Context context) {
		// REORDER_TO_FRONT moves an existing instance to the top without finishing the activities
		// above it, unlike the CLEAR_TOP launches.
		launchActivity(context, aboutActivityName, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	}
	
	public static void startAuth(Context context) {
		launchActivity(context, authActivityName, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	}
		
	public static void startFindFacebookFriends(Context context) {
		launchActivity(context, findFacebookFriendsActivityName, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}
	
	public static void startScanAddressBook(Context context) {
		launchActivity(context, scanAddressBookActivityName, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}
	
	public static void startSearchUsers(Context context) {
		launchActivity(context, searchUsersActivityName, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}
	
	public static void startFindTwitterFriends(Context context) {
		launchActivity(context, findTwitterFriendsActivityName, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}
	
	public static void startHomeTabDefault(Context context) {
		launchActivity(context, ActivityNames.mainActivityName, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	/**
	 * s_c_f carries the flag; ProfileRefreshClickListener passes true when its tab's pendingCount
	 * is above zero.
	 */
	public static void startMyFriends(Activity activity, boolean isSecondCallback) {
		Bundle b = new Bundle();
		b.putBoolean("s_c_f", isSecondCallback);
		launchActivityWithExtras(activity, b, myFriendsActivityName, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}
	
	public static void startFindFriends(Activity activity) {
		launchActivity(activity, findFriendsActivityName, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);	
	}
	
	/**
	 * The address travels under the URL key.
	 */
	public static void startWebViewer(Context context, String uri) {
		Bundle b = new Bundle();
		b.putString("URL", uri);
		launchActivityWithExtras(context, b,  webViewerActivityName,  Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}
	
	/**
	 * shareViaFacebook and shareViaSms open the same share screen and differ only in the MTHD
	 * value, facebook or sms, sent next to question_id.
	 */
	public static void shareViaFacebook(Context context, String questionId) {
		Bundle b = new Bundle();
		b.putString("MTHD", "facebook");
		b.putString("question_id", questionId);
		launchActivityWithExtras(context, b, ActivityNames.shareQuestionActivityName, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
	}
	
	public static void shareViaSms(Context context, String questionId) {
		Bundle b = new Bundle();
		b.putString("MTHD", "sms");
		b.putString("question_id", questionId);
		launchActivityWithExtras(context, b, ActivityNames.shareQuestionActivityName, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	public static void showTab(Context context, int whichTab) {
		showTabWithArgs(context, whichTab, null);
	}

	/**
	 * args may be null and is then stored as a null bundle under args. The tab number goes under
	 * tab_num, and the target is mainActivityAlias, not mainActivityName.
	 */
	public static void showTabWithArgs(Context context, int whichTab, Bundle args) {
		Bundle b = new Bundle();
		b.putInt("tab_num", whichTab);
		b.putBundle("args", args);
		launchActivityWithExtras(context, b,  ActivityNames.mainActivityAlias,  Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	
	
	/**
	 * Result arrives with request code 5. N_I_P holds the path and I_H the parcelable Images, and
	 * NO_ANIMATION suppresses the transition.
	 */
	public static void startImageChange(Activity activity, String nextImagePath, Images images) {
		Bundle b = new Bundle();
		b.putString("N_I_P", nextImagePath);
		b.putParcelable("I_H", images);
		startActivityForResultWithExtras(activity, imageChangeActivityName, 5, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION, b);
	}
	
	/**
	 * EXTRA_OUTPUT asks the camera app to write the full photo to the file at photoPath rather
	 * than return a thumbnail; the result comes back with request code 11.
	 */
	public static void startImageCapture(Activity activity, String photoPath) {
		Uri outputFileUri = Uri.fromFile( new File(photoPath));
		Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		cameraIntent.putExtra( MediaStore.EXTRA_OUTPUT, outputFileUri);
		activity.startActivityForResult( cameraIntent, 11);
	}
	
    public static void pickImageFromGallery(Activity activity) {
		// Picks from external-storage media (EXTERNAL_CONTENT_URI). The result returns with
		// request code 25.
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		photoPickerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivityForResult(photoPickerIntent, 25);		
	}
    
	
	/**
	 * Result arrives with request code 19, and the intent has no extras.
	 */
	public static void startAskQuestionSuccess(Activity activity) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClassName("com.evmevel", askQuestionSuccessActivityName);
		activity.startActivityForResult(intent, 19);
	}
	
	
	/**
	 * Links the Twitter account signed in to the user's. The result returns with request code 4.
	 */
	public static void startTwitterXAuth(Activity activity) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClassName("com.evmevel", twitterXAuthActivityName);
		intent.putExtra("Lnk_Aftr_Lgn", true);
		activity.startActivityForResult(intent, 4);
	}
	
	
	/**
	 * imageUrlBig is the only extra, and request code 0 is what onActivityResult will see.
	 */
	public static void startOriginalImage(String imageUrlBig, Activity activity) {
		Bundle b = new Bundle();
		b.putString("imageUrlBig", imageUrlBig);
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClassName("com.evmevel", originalImageActivityName);
		intent.putExtras(b);
		activity.startActivityForResult(intent, 0);
	}
	
	/**
	 * Result arrives with request code 8, and the intent has no extras.
	 */
	public static void startGoogleImageSearch(Activity activity, boolean localOnly) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClassName("com.evmevel", googleImageSearchActivityName);
		activity.startActivityForResult(intent, 8);
	}
	
	
	/**
	 * The class name doubles as the LocalActivityManager id. With CLEAR_TOP set, an activity
	 * already running under that id is finished and a new one started with the new question_id, so
	 * one manager holds one detail view.
	 */
	public static View embedQuestionDetail(LocalActivityManager lam, String questionId) {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setClassName("com.evmevel", questionDetailActivityName);
        Bundle b = new Bundle();
        b.putString("question_id", questionId );
        i = i.putExtras(b);
        Window w = lam.startActivity(questionDetailActivityName, i);
        // The decor view is the embedded activity's whole window, ready to be added to the host
        // layout.
        return w.getDecorView();
	}
	
	
	
	/**
	 * Uses the same id-and-CLEAR_TOP scheme as embedQuestionDetail, so a later call replaces the
	 * embedded conversation under this manager.
	 */
	public static View embedConversation(LocalActivityManager lam, String questionId, String answerId, boolean isQuestion) {
        Bundle args = new Bundle();
        args.putString("question_id", questionId);
        args.putString("answer_id", answerId);
        args.putBoolean("isQuestion", isQuestion);
        Intent i = new Intent();
        i.setClassName("com.evmevel", conversationActivityName);
        i = i.putExtras(args);
		Window w = lam.startActivity(conversationActivityName, i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        return w.getDecorView();
	}
 
	/**
	 * S_C is added only for a non-null category with a non-empty id, while Cat_Srt always carries
	 * the caller name, even null. The result comes back with request code 3, and REORDER_TO_FRONT
	 * reuses an open categories screen.
	 */
	public static void startCategories(Activity activity, Category category, String callerActivityName) {
		Bundle b = new Bundle();
		b.putString("Cat_Srt", callerActivityName);
		if ( (category != null) && !StringUtil.isNullOrEmpty(category.getId()))
			b.putString("S_C", category.getId());
		startActivityForResultWithExtras(activity, categoriesActivityName, 3, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, b);
		
	}
	
	
	


	/**
	 * Same launch with no extras bundle.
	 */
	private static void launchActivity(Context context, String activityName, int extraFlags) {
		launchActivityWithExtras(context, null, activityName, extraFlags);
	}
	
    /**
     * calledFrom is set to Auth before the bundle is merged, so a bundle with its own calledFrom
     * key replaces it. setFlags replaces all flags with extraFlags. No FLAG_ACTIVITY_NEW_TASK is
     * added, so callers are expected to pass an Activity context.
     */
    private static void launchActivityWithExtras(Context context, Bundle b, String activityName, int extraFlags) {
    	Intent intent = new Intent();
    	intent.setFlags(extraFlags);
    	intent.setClassName(getAppPackageName(), activityName);
    	intent.putExtra("calledFrom", "Auth");
    	if (b != null)
    		intent.putExtras(b);
    	context.startActivity(intent);
    }


	/**
	 * Unlike launchActivityWithExtras, no calledFrom extra is added; a null bundle sends only the
	 * flags and the component.
	 */
	private static void startActivityForResultWithExtras(Activity activity, String activityName, int requestCode, int extraFlags, Bundle b) {
		Intent intent = new Intent();
		intent.setFlags(extraFlags);
		intent.setClassName(getAppPackageName(), activityName);
		if (b != null)
			intent.putExtras(b);
    	activity.startActivityForResult(intent, requestCode);
	}
	
    /**
     * The application package the helpers target; several methods repeat the same literal, so a
     * package change must update those too.
     */
    public static String getAppPackageName() {
    	return "com.evmevel";
	}
	
}
