/*
 * Holds a user's profile: id, access token, names, place, counts, advisor flags and categories,
 * and notification and share settings. A user can be built empty, from a Friend, from server JSON
 * (unwrapping "data" when present, with each field read on its own), or from a Parcel. The Parcel
 * carries ten strings, three ints, four flags, four parcelables and the category list, and
 * writeToParcel and the Parcel constructor must keep this order. Share settings are not in the
 * Parcel, so a user rebuilt from one has none.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.json.decode.DecodeException;
import com.json.decode.JsonDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * User model class.
 * 
 */
public class User implements Parcelable, OpenToken {

	private String userId;
	private String name;
	private String accessToken;
	private boolean isModerator;
	private boolean isNewUser;
	private Images images;
	private String lastName;
	private String firstName;
	private String gender;
	private String dob;
	private String age;
	private Region region;
	private Country country;
	private String bio;
	private String relationshipStatus;
	private boolean isAdvisor;
	private boolean isExpert;
	private int voteCount;
	private int helpfulCount;
	private int commentCount;
	private List<Category> categories;
	private NotificationSettings notifications;
	private ShareSetting shareSettings;
	
	/**
	 * Every field stays null, false or 0; Comment uses this when its JSON has no usable author.
	 */
	public User() {
		
	}

	/**
	 * The user a friend row stands for: its id, names, gender, picture and place.
	 */
	public User(Friend friend) {
		// Only these eight fields are copied; the token, flags, counts, categories and settings
		// keep their defaults.
		userId = friend.getUserId();
		name = friend.getName();
		firstName = friend.getFirstName();
		lastName = friend.getLastName();
		gender = friend.getGender();
		images = friend.getImages();
		region = friend.getRegion();
		country = friend.getCountry();
	}
	
	public User(JSONObject json) {
		
		// fields are read from the 'data' object if present, otherwise from json itself
		JSONObject user = json;
		// A missing "data" object leaves user as the whole json. If json is null, the caught
		// NullPointerException leaves user null and nothing is read.
		try {
			user = json.getJSONObject("data");
		} catch (Exception e) {
		}
		
		if(user != null) {
			
			// The id comes from "user_id", or else from "id"; if both are missing, the stack trace
			// is printed and the id stays null.
			try {
				userId = user.getString("user_id");
			} catch (Exception e) {
				try {
					userId = user.getString("id");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			
			try {
				name = user.getString("name");
			} catch (Exception e) {
			}
			
			try {
				accessToken = user.getString("access_token");
			} catch (Exception e) {
			}

			try {
				isModerator = user.getBoolean("is_moderator");
			} catch (Exception e) {
			}
			
			try {
				isNewUser = user.getBoolean("is_new_user");
			} catch (Exception e) {
			}
			
			try {
				images = new Images(user.getJSONObject("images"));
			} catch (Exception e) {
			}
			
			try {
				lastName = user.getString("last_name");
			} catch (Exception e) {
			}
			
			try {
				firstName = user.getString("first_name");
			} catch (Exception e) {
			}

			try {
				gender = user.getString("gender");
			} catch (Exception e) {
			}

			try {				
				dob = user.getString("dob");
			} catch (Exception e) {
			}				
			
			try {				
				age = user.getString("age");
			} catch (Exception e) {
			}				

			try {				
				region = new Region(user.getJSONObject("region"));
			} catch (Exception e) {
			}				

			try {				
				country = new Country(user.getJSONObject("country"));
			} catch (Exception e) {
			}

			try {				
				bio = user.getString("bio");
			} catch (Exception e) {
			}

			// A missing or non-object "notifications" throws JSONException here and leaves
			// notifications null.
			try {				
				notifications = new NotificationSettings(user.getJSONObject("notifications"));
			} catch (JSONException e) {
			}
			
			try {				
				// Only the signed-in user's own settings carry "share_settings".
				shareSettings = new ShareSetting(user.getJSONObject("share_settings"));
			} catch (JSONException e) {
			}

			try {				
				relationshipStatus = user.getString("relationship_status");
			} catch (Exception e) {
			}				

			try {				
				voteCount = user.getInt("vote_count");
			} catch (Exception e) {
			}
			
			try {				
				helpfulCount = user.getInt("helpful_count");
			} catch (Exception e) {
			}

			try {				
				commentCount = user.getInt("comment_count");
			} catch (Exception e) {
			}				
		
			try {				
				isAdvisor = user.getBoolean("is_advisor");
			} catch (Exception e) {
			}
			
			try {				
				isExpert = user.getBoolean("is_expert");
			} catch (Exception e) {
			}
			// Here the categories sit in a "category" array inside an "advisor_categories" object,
			// unlike Friend, which reads the array directly. If the object or the array is
			// missing, categories stays null. An element that fails to decode is skipped while the
			// rest still load.
			try {				
				JSONObject o = user.getJSONObject("advisor_categories");
				JSONArray array = o.getJSONArray("category"); 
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

    public User(final Parcel p) {

		userId = p.readString();
		name = p.readString();
		accessToken = p.readString();
		lastName = p.readString();
		firstName = p.readString();
		gender = p.readString();
		dob = p.readString();
		age = p.readString();
		bio = p.readString();
		relationshipStatus = p.readString();
		voteCount = p.readInt();
		helpfulCount = p.readInt();
		commentCount = p.readInt();
		// The flags are isModerator, isNewUser, isAdvisor, isExpert, in the order writeToParcel
		// packs them; readBooleanArray needs the written length of four.
		final boolean[] bool = new boolean[4];
		p.readBooleanArray(bool);
		isModerator = bool[0];
		isNewUser = bool[1];
		isAdvisor = bool[2];
		isExpert = bool[3];
		// Images, region, country and notifications are read in the written order with User's
		// class loader.
		images = p.readParcelable(User.class.getClassLoader());
		region = p.readParcelable(User.class.getClassLoader());
		country = p.readParcelable(User.class.getClassLoader());
		notifications = p.readParcelable(User.class.getClassLoader());
		// readList fills an existing list, so a user rebuilt from a Parcel always has a categories
		// list.
		categories = new ArrayList<Category>();
		p.readList(categories, User.class.getClassLoader());

    }
	
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(userId);
		dest.writeString(name);
		dest.writeString(accessToken);
		dest.writeString(lastName);
		dest.writeString(firstName);
		dest.writeString(gender);
		dest.writeString(dob);
		dest.writeString(age);
		dest.writeString(bio);
		dest.writeString(relationshipStatus);
		dest.writeInt(voteCount);
		dest.writeInt(helpfulCount);
		dest.writeInt(commentCount);
		// The flag order and the four parcelables after it must match the reads in the Parcel
		// constructor.
		dest.writeBooleanArray(new boolean[] {
				isModerator, isNewUser, 
				isAdvisor, isExpert});
		dest.writeParcelable(images, 0);
		dest.writeParcelable(region, 0);
		dest.writeParcelable(country, 0);
		dest.writeParcelable(notifications, 0);
		dest.writeList(categories);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	/** The name shown for the user: the server's "name". */
	public String getProfileName() {
		return name;
	}	
	
	public String getAccessToken() {
		return accessToken;
	}	

    public boolean isModerator() {
    	return isModerator;
    }

    /**
     * The primitive field is boxed, so the result is never null.
     */
    public Boolean isNewUser() {
    	return isNewUser;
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

	public String getDob() {
		return dob;
	}

	public String getAge() {
		return age;
	}

	public Region getRegion() {
		return region;
	}

	public Country getCountry() {
		return country;
	}

	public NotificationSettings getNotifications() {
		return notifications;
	}

	public String getBio() {
		return bio;
	}

	public ShareSetting getShareSettings() {
		return shareSettings;
	}

	public String getRelationshipStatus() {
		return relationshipStatus;
	}

	public int getVoteCount() {
		return voteCount;
	}

	public int getHelpfulCount() {
		return helpfulCount;
	}

	/**
	 * The number of the user's votes that came with a comment.
	 */
	public int getCommentCount() {
		return commentCount;
	}
	
	public Boolean isAdvisor() {
		return isAdvisor;
	}

	public Boolean isExpert() {
		return isExpert;
	}

	/**
	 * After JSON parsing this is null when the advisor categories were missing or unreadable;
	 * after unparcelling it is always a list.
	 */
	public List<Category> getCategories() {
		return categories;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}
	
    public static final Parcelable.Creator CREATOR = new UserCreator();
}
