/*
 * Holds eight on-off flags: whether Facebook and Twitter are linked, and whether achievements,
 * vote reposts and profile reposts are shared on each. The flags come from JSON or from a parcel,
 * and they go into the parcel as one boolean array whose index order is set by writeToParcel and
 * the parcel constructor. Of the eight, only the Twitter link has a setter.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The user's links to Facebook and Twitter and what is shared on each, from the "share_settings"
 * object of the user's settings.
 */
public class ShareSetting implements Parcelable {

	private boolean facebookConnected;
	private boolean twitterConnected;
	private boolean achievementsFacebook;
	private boolean achievementsTwitter;
	private boolean voteRepostsFacebook;
	private boolean voteRepostsTwitter;
	private boolean profileRepostsFacebook;
	private boolean profileRepostsTwitter;

	/**
	 * Nothing linked, nothing shared.
	 */
	public ShareSetting() {
	}

	/**
	 * A missing key leaves its flag false.
	 */
	public ShareSetting(JSONObject json) {
		// optBoolean without a fallback gives false for a missing key.
		facebookConnected = json.optBoolean("facebook");
		twitterConnected = json.optBoolean("twitter");
		achievementsFacebook = json.optBoolean("achievements_facebook");
		achievementsTwitter = json.optBoolean("achievements_twitter");
		voteRepostsFacebook = json.optBoolean("vote_reposts_facebook");
		voteRepostsTwitter = json.optBoolean("vote_reposts_twitter");
		profileRepostsFacebook = json.optBoolean("profile_reposts_facebook");
		profileRepostsTwitter = json.optBoolean("profile_reposts_twitter");
	}

	/**
	 * Reads the flags in the order writeToParcel writes them.
	 */
	public ShareSetting(Parcel p) {
		// The array is 8 long to match the 8 flags written. readBooleanArray throws when the given
		// length differs from the written count.
		boolean[] bool = new boolean[8];
		p.readBooleanArray(bool);
		facebookConnected = bool[0];
		twitterConnected = bool[1];
		achievementsFacebook = bool[2];
		achievementsTwitter = bool[3];
		voteRepostsFacebook = bool[4];
		voteRepostsTwitter = bool[5];
		profileRepostsFacebook = bool[6];
		profileRepostsTwitter = bool[7];
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Index order is Facebook link, Twitter link, then a Facebook/Twitter pair each for
		// achievements, vote reposts and profile reposts. A new flag needs the same index here and
		// in the reader, and a larger array there.
		dest.writeBooleanArray(new boolean[] {
				facebookConnected, twitterConnected,
				achievementsFacebook, achievementsTwitter,
				voteRepostsFacebook, voteRepostsTwitter,
				profileRepostsFacebook, profileRepostsTwitter});
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isFacebookConnected() {
		return facebookConnected;
	}

	public boolean isTwitterConnected() {
		return twitterConnected;
	}

	/**
	 * A parcel written after this call carries the new value.
	 */
	public void setTwitterConnected(boolean twitterConnected) {
		this.twitterConnected = twitterConnected;
	}

	public boolean isAchievementsFacebook() {
		return achievementsFacebook;
	}

	public boolean isAchievementsTwitter() {
		return achievementsTwitter;
	}

	public boolean isVoteRepostsFacebook() {
		return voteRepostsFacebook;
	}

	public boolean isVoteRepostsTwitter() {
		return voteRepostsTwitter;
	}

	public boolean isProfileRepostsFacebook() {
		return profileRepostsFacebook;
	}

	public boolean isProfileRepostsTwitter() {
		return profileRepostsTwitter;
	}

	/**
	 * Android looks up this public static CREATOR field to rebuild the object through the parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<ShareSetting> CREATOR = new Parcelable.Creator<ShareSetting>() {
		@Override
		public ShareSetting createFromParcel(Parcel p) {
			return new ShareSetting(p);
		}

		@Override
		public ShareSetting[] newArray(int size) {
			return new ShareSetting[size];
		}
	};
}
