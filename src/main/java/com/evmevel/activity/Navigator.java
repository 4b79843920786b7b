package com.evmevel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.evmevel.activity.auth.Register;
import com.evmevel.activity.auth.TwitterXAuthActivity;
import com.evmevel.activity.friends.SelectFriendsActivity;
import com.evmevel.activity.image.OriginalImageActivity;
import com.evmevel.activity.list.CountrySelectActivity;
import com.evmevel.activity.list.RegionSelectActivity;
import com.evmevel.activity.profile.EditAppSettingsActivity;
import com.evmevel.activity.profile.EditBioActivity;
import com.evmevel.activity.profile.EditLocationSettingsActivity;
import com.evmevel.activity.profile.EditNotificationSettingsActivity;
import com.evmevel.activity.profile.EditSettingsActivity;
import com.evmevel.activity.profile.EditShareSettingsActivity;
import com.evmevel.model.InitialQuestion;
import com.evmevel.model.InviteFlow;
import com.evmevel.model.NotificationSettings;
import com.evmevel.model.User;

/**
 * Opens the screens of the newer screen set (sign-in, registration, settings, lists), as
 * ActivityLauncher does for the older ones. Results come back with the request codes named below.
 */
public class Navigator {

	/** Result code of the settings screen after a sign-out. */
	public static final int RESULT_LOGGED_OUT = 6;

	public static void openHome(Context context) {
		ActivityLauncher.startHomeTabDefault(context);
	}

	/**
	 * The main screen, with the invite steps ("inv_flo") and the first question ("init_qstn") the
	 * server asked for after a sign-in, when there are any.
	 */
	public static void openHome(Context context, InviteFlow inviteFlow, InitialQuestion initialQuestion) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (inviteFlow != null) {
			intent.putExtra("inv_flo", inviteFlow);
		}
		if (initialQuestion != null) {
			intent.putExtra("init_qstn", initialQuestion);
		}
		context.startActivity(intent);
	}

	/** Shows tab tab of the main screen (0 home, 1 ask, 2 vote, 3 results, 4 profile). */
	public static void navigateTo(Activity activity, int tab) {
		if (activity instanceof MainActivity) {
			((MainActivity) activity).selectTab(tab);
		} else {
			ActivityLauncher.showTab(activity, tab);
		}
	}

	public static void showScreen(Activity activity, int tab) {
		navigateTo(activity, tab);
	}

	public static void openRegistration(Context context) {
		context.startActivity(new Intent(context, Register.class));
	}

	/** Registration filled in from the Twitter account the user signed in to. */
	public static void openTwitterRegistration(Activity activity, String twitterId, String screenName, String name,
			String imageUrl) {
		Intent intent = new Intent(activity, Register.class);
		intent.putExtra("TW_USER_ID", twitterId);
		intent.putExtra("TW_SCRN_NM", screenName);
		intent.putExtra("TW_NM", name);
		intent.putExtra("TW_PROF_IMG_URL", imageUrl);
		activity.startActivity(intent);
	}

	/** Links the Twitter account the user signs in to; the result comes with request code 4. */
	public static void openTwitterLogin(Activity activity) {
		openTwitterLogin(activity, true, false);
	}

	/**
	 * Twitter sign-in, request code 4: linkAfterLogin links the account to the user's, signIn
	 * signs in to this app with it.
	 */
	public static void openTwitterLogin(Activity activity, boolean linkAfterLogin, boolean signIn) {
		Intent intent = new Intent(activity, TwitterXAuthActivity.class);
		intent.putExtra("Lnk_Aftr_Lgn", linkAfterLogin);
		intent.putExtra("shd_lgn_thmb", signIn);
		activity.startActivityForResult(intent, 4);
	}

	public static void openSocialLogin(Activity activity, boolean linkAfterLogin, boolean signIn) {
		openTwitterLogin(activity, linkAfterLogin, signIn);
	}

	/** Picks the friend to write to; it comes back in "frnd" with request code 3. */
	public static void startCompose(Activity activity) {
		activity.startActivityForResult(new Intent(activity, SelectFriendsActivity.class), 3);
	}

	public static void startEditBio(Activity activity, String bio) {
		activity.startActivity(new Intent(activity, EditBioActivity.class).putExtra("bio", bio));
	}

	public static void startEditLocation(Activity activity, User user) {
		Intent intent = new Intent(activity, EditLocationSettingsActivity.class);
		// A user with no location has an empty country and region (no id): none is handed on, and
		// the screen asks for them.
		if (user.getCountry() != null && user.getCountry().getId() != null) {
			intent.putExtra("country", user.getCountry());
		}
		if (user.getRegion() != null && user.getRegion().getId() != null) {
			intent.putExtra("region", user.getRegion());
		}
		activity.startActivity(intent);
	}

	/** shareSetting is the user's ShareSetting. */
	public static void startShareSettings(Activity activity, Parcelable shareSetting) {
		activity.startActivity(new Intent(activity, EditShareSettingsActivity.class).putExtra("shr_stg", shareSetting));
	}

	public static void startNotificationSettings(Activity activity, NotificationSettings settings) {
		activity.startActivity(new Intent(activity, EditNotificationSettingsActivity.class).putExtra("notify_stng", settings));
	}

	public static void startAppSettings(Activity activity, User user) {
		activity.startActivity(new Intent(activity, EditAppSettingsActivity.class));
	}

	/** The app's page in the store. */
	public static void startRateApp(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	public static void startWebPage(Activity activity, String url) {
		ActivityLauncher.startWebViewer(activity, url);
	}

	/** The country comes back in "list_sel" with request code 9. */
	public static void startCountrySelect(Activity activity) {
		activity.startActivityForResult(new Intent(activity, CountrySelectActivity.class), 9);
	}

	/**
	 * The regions of the country with this ISO code ("iso"); the one picked comes back in
	 * "list_sel" with request code 10.
	 */
	public static void startRegionSelect(Activity activity, String iso) {
		activity.startActivityForResult(new Intent(activity, RegionSelectActivity.class).putExtra("iso", iso), 10);
	}

	/** What the app is and how it works. */
	public static void showInfo(Activity activity) {
		activity.startActivity(new Intent(activity, AppEducationActivity.class));
	}

	/** The settings screen; a sign-out there ends with RESULT_LOGGED_OUT. */
	public static void showFriendsSettings(Activity activity) {
		activity.startActivityForResult(new Intent(activity, EditSettingsActivity.class), RESULT_LOGGED_OUT);
	}

	/** The full-size image; finishOnTouch closes it on a tap. */
	public static void openImage(Context context, String url, boolean finishOnTouch) {
		Intent intent = new Intent(context, OriginalImageActivity.class);
		intent.putExtra("imageUrlBig", url);
		intent.putExtra("finish_touch", finishOnTouch);
		context.startActivity(intent);
	}
}
