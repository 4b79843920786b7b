/*
 * Builds an answer from a JSON object, setting only the fields whose keys are present, and carries
 * it through a Parcel. The parcel layout is four flags in one boolean array, three ints, five
 * strings and then the user. The Parcel constructor reads them back in that order.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Answer implements Parcelable{

    private String answerId;

    private String choiceId;
    private String comment;
    private String date;

    private String questionId;

    private int value;
    private int replyCount;
    private int newReplyCount;

    private boolean helpful;
    private boolean isNew;
    private boolean best;
    private boolean closed;

    private User user;

    /**
     * Missing keys leave Java defaults (null, 0, false), except user and date; a JSONException
     * from a value of the wrong type stops parsing there, so later fields keep their defaults.
     */
    public Answer(JSONObject jsonObj) {
        try {
            if(jsonObj.has("id"))
                answerId = jsonObj.getString("id");
            // The first present key wins: with both "choice_id" and "thumb" present, choiceId
            // comes from "choice_id".
            if(jsonObj.has("choice_id"))
                choiceId = jsonObj.getString("choice_id");
            else if(jsonObj.has("question_choice_id"))
                choiceId = jsonObj.getString("question_choice_id");
            else if(jsonObj.has("thumb"))
                choiceId = jsonObj.getString("thumb");
            if(jsonObj.has("comment"))
                comment = jsonObj.getString("comment");
            if(jsonObj.has("value"))
                value = jsonObj.getInt("value");
            if(jsonObj.has("is_helpful"))
                helpful = jsonObj.getBoolean("is_helpful");
            if(jsonObj.has("is_best"))
                best = jsonObj.getBoolean("is_best");
            if(jsonObj.has("is_new"))
                isNew = jsonObj.getBoolean("is_new");
            if(jsonObj.has("num_replies"))
                replyCount = jsonObj.getInt("num_replies");
            if(jsonObj.has("num_new_replies"))
                newReplyCount = jsonObj.getInt("num_new_replies");
            // When parsing gets this far, user is never null; a missing "user" key gives an empty
            // User.
            if(jsonObj.has("user")){
                user = new User(jsonObj.getJSONObject("user"));
            }
            else{
                user = new User();
            }
            if(jsonObj.has("is_closed"))
                closed = jsonObj.getBoolean("is_closed");
            if(jsonObj.has("question_id"))
                questionId = jsonObj.getString("question_id");
            // A missing date becomes the string "0" rather than null.
            date = jsonObj.has("date") ? jsonObj.getString("date") : "0";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Answer(Parcel source) {

        // The length 4 must match the array written in writeToParcel.
        boolean[] bFlags = new boolean[4];

        source.readBooleanArray(bFlags);

        helpful = bFlags[0];
        best = bFlags[1];
        isNew = bFlags[2];
        closed = bFlags[3];

        replyCount = source.readInt();
        newReplyCount = source.readInt();
        value = source.readInt();

        answerId = source.readString();
        choiceId = source.readString();
        comment = source.readString();
        date = source.readString();
        questionId = source.readString();
        user = (User) source.readParcelable(Answer.class.getClassLoader());
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Flag order helpful, best, isNew, closed must match the Parcel constructor's reads.
        dest.writeBooleanArray(new boolean[]{ helpful, best, isNew, closed });

        dest.writeInt(replyCount);
        dest.writeInt(newReplyCount);
        dest.writeInt(value);

        dest.writeString(answerId);
        dest.writeString(choiceId);
        dest.writeString(comment);
        dest.writeString(date);
        dest.writeString(questionId);
        // Written last because the constructor reads the user last, with Answer's class loader.
        dest.writeParcelable(user, 0);
    }

    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    /**
     * @return the answerId
     */
    public String getAnswerId() {
        return answerId;
    }

    /**
     * @return the choiceId
     */
    public String getChoiceId() {
        return choiceId;
    }

    /**
     * @return the comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * @return the value
     */
    public int getValue() {
        return value;
    }

    /**
     * @return whether this answer is marked as helpful
     */
    public Boolean getHelpful() {
        return helpful;
    }

    /**
     * @return whether this answer is new
     */
    public Boolean isNew() {
        return isNew;
    }

    /**
     * @return the newReplyCount
     */
    public int getNewReplyCount() {
        return newReplyCount;
    }

    public String getDate() {
        return date;
    }


    public User getUser(){
        return user;
    }

    public boolean isClosed(){
        return closed;
    }

    /**
     * @param helpful the helpful to set
     */
    public void setHelpful(boolean helpful) {
        this.helpful = helpful;
    }
}
