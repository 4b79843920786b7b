package com.evmevel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

/**
 * Application package info retrieval utility.
 * 
 */
public class AppInfo {
	private static final String TAG = AppInfo.class.getSimpleName();

	/**
	 * Return the version name registered for this package. Return an empty string if the
	 * version name cannot be determined.
	 * 
	 * @param context the current context
	 * @return the value specified by
	 *         <code>android:versionName</code> in the manifest or an empty string
	 */
	public static String getVersionName(Context context) {
		PackageManager pm;
		String pname, version_name_str;

		pm = context.getPackageManager();
		pname = context.getPackageName();
		// Returned unchanged when the package cannot be found.
		version_name_str = "";
		try {
			// Flag 0 requests only the basic package info, which includes versionName.
			PackageInfo pinfo = pm.getPackageInfo(pname, 0);
			version_name_str = pinfo.versionName;
		} catch (NameNotFoundException nex) {
			Log.e(TAG, "ERROR locating package : " + pname, nex);
		}
		return version_name_str;
	}
}
