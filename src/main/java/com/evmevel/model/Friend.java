/*
 * Holds another person's profile: user and social-network ids, names, images, place, counts,
 * advisor flags and advisor categories. The JSON constructor unwraps a "data" object when there is
 * one and reads each field on its own, so one bad key spoils only that field. The Parcel carries
 * six flags, two ints, thirteen strings, three parcelables and the category list, and
 * writeToParcel and the Parcel constructor must list them in the same order. A friend can also be
 * built from an id and name alone, and can be turned into a User that keeps only part of its data.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.json.decode.DecodeException;
import com.json.decode.JsonDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Friend model class.
 * 
 */
public class Friend implements Parcelable {

	/**
	 * Log tag for errors in the first block of JSON reads.
	 */
	private static final String TAG = Friend.class.getSimpleName();
	
	private String userId;
	private String fbUid;
	private String twitterUid;
	private String name;
	private String accessToken;
	private boolean isModerator;
	private boolean isNewUser = false;
	private Images images;
	private String lastName;
	private String firstName;
	private String gender;
	private String dob;
	private String age;
	/**
	 * Set from JSON only through parseYesNo on "is_user", not from a JSON boolean.
	 */
	private boolean isUser;
	/**
	 * Never read from JSON; set only through setFlagged or the Parcel.
	 */
	private boolean flagged;
	private Region region;
	private Country country;
	private String bio;
	private String relationshipStatus;
	private boolean isAdvisor;
	private boolean isExpert;
	private int voteCount;
	private int helpfulCount;
	private List<Category> categories;
	private String email;
	
	public Friend(JSONObject json) {
			
		// fields are read from the 'data' object if present, otherwise from json itself
		JSONObject data = json;
		// If "data" is missing or is not an object, data stays the whole json. If json itself is
		// null, the NullPointerException is caught and data stays null, which the check below
		// skips.
		try {
			data = json.getJSONObject("data");
		} catch (Exception e) {

		}
		
		if(data != null) {
					
			// These four reads share one try, so an exception in one skips the ones after it, and
			// the error is logged.
			try {
				
				// user id in data can come back either as 'user_id' or 'id'
				if(data.has("user_id")) {
					userId = data.getString("user_id");
				} else if(data.has("id")) {
					userId = data.getString("id");
				}
				
				if(data.has("fb_uid"))
					fbUid = data.getString("fb_uid");
				if(data.has("twitter_uid"))
					twitterUid = data.getString("twitter_uid");
				if(data.has("is_user"))
					isUser = parseYesNo(data, "is_user");
				
			} catch (JSONException e) {
				Log.e(TAG, "ERROR parsing Friend", e);
			}
			
			// From here on each field has its own try, so a missing key leaves only that field
			// null, false or 0.
			try {
				name = data.getString("name");
			} catch (Exception e) {
			}				
			try {
				accessToken = data.getString("access_token");
			} catch (Exception e) {
			}				
			try {
				isModerator = data.getBoolean("is_moderator");
			} catch (Exception e) {
			}
			try {
				isNewUser = data.getBoolean("is_new_user");
			} catch (Exception e) {
			}

			try {
				images = new Images(data.getJSONObject("images"));
			} catch (Exception e) {
			}

			try {
				lastName = data.getString("last_name");
			} catch (Exception e) {
			}

			try {
				firstName = data.getString("first_name");
			} catch (Exception e) {
			}

			try {
				gender = data.getString("gender");
			} catch (Exception e) {
			}

			try {				
				dob = data.getString("dob");
			} catch (Exception e) {
			}				
			try {				
				age = data.getString("age");
			} catch (Exception e) {
			}				
			try {				
				region = new Region(data.getJSONObject("region"));
			} catch (Exception e) {
			}				
			try {				
				country = new Country(data.getJSONObject("country"));
			} catch (Exception e) {
			}
			try {				
				bio = data.getString("bio");
			} catch (Exception e) {
			}
			try {				
				relationshipStatus = data.getString("relationship_status");
			} catch (Exception e) {
			}				
			try {
				email = data.getString("email");
			} catch (Exception e) {
			}

			try {				
				voteCount = data.getInt("vote_count");
			} catch (Exception e) {
			}
			try {				
				helpfulCount = data.getInt("helpful_count");
			} catch (Exception e) {
			}				
			try {				
				isAdvisor = data.getBoolean("is_advisor");
			} catch (Exception e) {
			}
			try {				
				isExpert = data.getBoolean("is_expert");
			} catch (Exception e) {
			}
			// Categories are built only when "advisor_categories" is an array; otherwise they stay
			// null. Each element's string form is decoded and passed to the Category JSON
			// constructor. An element that fails to decode is skipped while the rest still load.
			try {				
				JSONArray array = data.getJSONArray("advisor_categories");
				if(array != null) { 
					categories = new ArrayList<Category>();
					for(int i = 0; i < array.length(); i++) {
						try {
							categories.add(new Category(JsonDecoder.decode(array.getString(i))));
						} catch (DecodeException e) {
						}
					}
				}
			} catch (Exception e) {
			}				
		}

		
	}

    public Friend(final Parcel p) {

		// The flags are isModerator, isUser, isNewUser, isAdvisor, isExpert, flagged, in the order
		// writeToParcel packs them; readBooleanArray needs the written length, so both places must
		// stay at six.
		boolean[] bool = new boolean[6];
		p.readBooleanArray(bool);
		isModerator = bool[0];
		isUser = bool[1];
		isNewUser = bool[2];
		isAdvisor = bool[3];
		isExpert = bool[4];
		flagged = bool[5];
		voteCount = p.readInt();
		helpfulCount = p.readInt();
		userId = p.readString();
		fbUid = p.readString();
		twitterUid = p.readString();
		name = p.readString();
		accessToken = p.readString();
		lastName = p.readString();
		firstName = p.readString();
		gender = p.readString();
		dob = p.readString();
		age = p.readString();
		bio = p.readString();
		relationshipStatus = p.readString();
		email = p.readString();
		// The three parcelables are read in the order they were written, using Friend's class
		// loader to find their classes.
		images = p.readParcelable(Friend.class.getClassLoader());
		region = p.readParcelable(Friend.class.getClassLoader());
		country = p.readParcelable(Friend.class.getClassLoader());
		// readList adds into an existing list, so a friend rebuilt from a Parcel always has a
		// categories list.
		categories = new ArrayList<Category>();
		p.readList(categories, Friend.class.getClassLoader());

    }
    
    /**
     * Compares the value's string form with "1": "1" gives true, while "0" or "true" give false. A
     * missing key throws JSONException to the caller, which checks has() first.
     */
    private boolean parseYesNo(JSONObject data, String key) throws JSONException {
    	return "1".equals(data.getString(key));
    }		
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the reads in the Parcel constructor.
		dest.writeBooleanArray(new boolean[] {
				isModerator, isUser, 
				isNewUser, isAdvisor, 
				isExpert, flagged});
		dest.writeInt(voteCount);
		dest.writeInt(helpfulCount);
		dest.writeString(userId);
		dest.writeString(fbUid);
		dest.writeString(twitterUid);
		dest.writeString(name);
		dest.writeString(accessToken);
		dest.writeString(lastName);
		dest.writeString(firstName);
		dest.writeString(gender);
		dest.writeString(dob);
		dest.writeString(age);
		dest.writeString(bio);
		dest.writeString(relationshipStatus);
		dest.writeString(email);
		dest.writeParcelable(images, 0);
		dest.writeParcelable(region, 0);
		dest.writeParcelable(country, 0);
		dest.writeList(categories);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}
	
	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	/**
	 * Boxed from the primitive field, so the result is never null.
	 */
	public Boolean isUser() {
		return isUser;
	}

	/** A member of the app, as isUser; the newer screens' name. */
	public boolean isOnOA() {
		return isUser;
	}

	/** A member of the app, as isUser; the older screens' name. */
	public boolean isRegistered() {
		return isUser;
	}

	public String getEmail() {
		return email;
	}

	/** The name the newer screens give the user id they send to the server. */
	public String getUserName() {
		return userId;
	}
	
	public Images getImages() {
		return images;
	}

	public String getLastName() {
		return lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getGender() {
		return gender;
	}

	public Region getRegion() {
		return region;
	}

	public Country getCountry() {
		return country;
	}
	
	public String getFbUid() {
		return fbUid;
	}

	public String getTwitterUid() {
		return twitterUid;
	}	
	
    /**
     * Only the id and name are set; images, place, categories and the other strings stay null, and
     * the flags stay false.
     */
    public Friend(String userId, String name) {
    	this.userId = userId;
    	this.name = name;
    }
    
    /**
     * The friend as a User, for the screens that show users (a chat's contact card).
     */
    public static User toUser(Friend friend) {
        // User(Friend) copies only the id, names, gender, images, region and country; the token,
        // flags, counts and categories are not carried over.
        return new User(friend);
    }

    public static final Parcelable.Creator CREATOR = new FriendCreator();    

}
