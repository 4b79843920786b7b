/*
 * Holds one comment with its author, flags, reply counts and date, read from server JSON or from a
 * Parcel. In the JSON constructor each field has its own try, so a missing or mistyped key leaves
 * only that field at its default, and the author falls back to an empty User. The Parcel carries
 * four flags, three ints, five strings and then the user, and writeToParcel and the Parcel
 * constructor must keep this order.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comment model class.
 * 
 */
public class Comment implements Parcelable {

	private String id;
	private String choiceId;
	private String comment;
	private int value;
	private boolean helpful;
	private boolean isBest;
	private boolean isNew;
	private int numReplies;
	private int numNewReplies;
	private User user;
	private boolean isClosed;
	private String questionId;
	private String date;
	
	public Comment(JSONObject json) {
				
		try {
			try {
				id = json.getString("id");
			} catch (Exception e) {
			}
			// The choice id comes from "choice_id", or else from "question_choice_id"; when both
			// are absent it stays null.
			try {
				choiceId = json.getString("choice_id");
			} catch (Exception e) {
				try {
					choiceId = json.getString("question_choice_id");
				} catch (Exception e1) {
				}
			}
			try {
				comment = json.getString("comment");
			} catch (Exception e) {
			}
			try {
				value = json.getInt("value");
			} catch (Exception e) {
			}
			try {
				helpful = json.getBoolean("is_helpful");
			} catch (Exception e) {
			}
			try {
				isBest = json.getBoolean("is_best");
			} catch (Exception e) {
			}
			try {
				isNew = json.getBoolean("is_new");
			} catch (Exception e) {
			}
			try {
				numReplies = json.getInt("num_replies");
			} catch (Exception e) {
			}
			try {
				numNewReplies = json.getInt("num_new_replies");
			} catch (Exception e) {
			}
			// After JSON parsing the author is never null: a missing or bad "user" object gives an
			// empty User.
			try {
				user = new User(json.getJSONObject("user"));
			} catch (Exception e) {
				user = new User();
			}
			try {
				isClosed = json.getBoolean("is_closed");
			} catch (Exception e) {
			}
			try {
				questionId  = json.getString("question_id");
			} catch (Exception e) {
			}
			// Every other read has its own handler, so the outer catch guards only this getString.
			// An absent date becomes the string "0".
			if(json.has("date")) {
				date = json.getString("date");
			} else {
				date = "0";
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    public Comment(final Parcel p) {

		// The flags are helpful, isBest, isNew, isClosed, in the order writeToParcel packs them.
		boolean[] bool = new boolean[4];
		p.readBooleanArray(bool);
		helpful = bool[0];
		isBest = bool[1];
		isNew = bool[2];
		isClosed = bool[3];
		numReplies = p.readInt();
		numNewReplies = p.readInt();
		value = p.readInt();
		id = p.readString();
		choiceId = p.readString();
		comment = p.readString();
		date = p.readString();
		questionId = p.readString();
		// Comment's class loader is passed so the stored User class can be found while
		// unparcelling.
		user = p.readParcelable(Comment.class.getClassLoader());

    }
	
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeBooleanArray(new boolean[] {
				helpful, isBest, 
				isNew, isClosed});
		dest.writeInt(numReplies);
		dest.writeInt(numNewReplies);
		dest.writeInt(value);
		dest.writeString(id);
		dest.writeString(choiceId);
		dest.writeString(comment);
		dest.writeString(date);
		dest.writeString(questionId);
		// The user goes last, matching the final read in the Parcel constructor.
		dest.writeParcelable(user, 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public String getId() {
		return id;
	}

	public String getComment() {
		return comment;
	}

	public int getValue() {
		return value;
	}
	
	/**
	 * The primitive field is boxed, so the result is never null.
	 */
	public Boolean isHelpful() {
		return helpful;
	}

	public Boolean isNew() {
		return isNew;
	}

	public int getNumNewReplies() {
		return numNewReplies;
	}

	public String getDate() {
		return date;
	}

	public User getUser() {
		return user;
	}

	public void setHelpful(boolean helpful) {
		this.helpful = helpful;
	}
	
	public static final Parcelable.Creator CREATOR = new AnswerCreator();
}
