/*
 * Models a question from the server: its text, category, audience filters, author, answer,
 * choices, counters and status flags. The JSON constructor fills a field only when its key is
 * present. The Parcel constructor and writeToParcel move one fixed subset of fields in one
 * matching order. The bitmap comes only from setBitmap, and created and wasRecategorized come only
 * from JSON. QuestionDetail.fromQuestion reads from this class and keeps the same choices list.
 */
package com.evmevel.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.evmevel.util.TimeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Question implements Parcelable {

    private String id;
    private String text;
    private String categoryId;
    private String categoryName;
    private String subcategoryId;
    private String subcategoryName;
    private String gender;
    private String age;
    private Images images;
    private String totalVotes;
    private User user;
    private Comment answer;
    private List choices;
    private int numNotifications;
    private int numNewReplies;
    private Date created;
    private Bitmap bitmap;
    private boolean closed;
    private boolean disabled;
    private boolean direct;
    private boolean pending;
    private boolean wasRecategorized;

    public Question() {
    }

    /**
     * Every key is checked with has(), so an absent key leaves the Java default (null, 0 or
     * false). A key that is present but of the wrong type throws a JSONException, which jumps to
     * the catch and leaves every later field unset.
     */
    public Question(JSONObject jsonObject) {
        try {

            if (jsonObject.has("id")) {
                id = jsonObject.getString("id");
            }

            // The "question" key wins. "text" is read only when "question" is absent.
            if (jsonObject.has("question")) {
                text = jsonObject.getString("question");
            } else if (jsonObject.has("text")) {
                text = jsonObject.getString("text");
            }

            if (jsonObject.has("category_id")) {
                categoryId = jsonObject.getString("category_id");
            }

            if (jsonObject.has("category_name")) {
                categoryName = jsonObject.getString("category_name");
            }

            if (jsonObject.has("subcategory_id")) {
                subcategoryId = jsonObject.getString("subcategory_id");
            }

            if (jsonObject.has("subcategory_name")) {
                subcategoryName = jsonObject.getString("subcategory_name");
            }

            if (jsonObject.has("gender")) {
                gender = jsonObject.getString("gender");
            }

            if (jsonObject.has("age")) {
                age = jsonObject.getString("age");
            }

            if (jsonObject.has("images")) {
                images = new Images(jsonObject.getJSONObject("images"));
            }

            if (jsonObject.has("total_votes")) {
                totalVotes = jsonObject.getString("total_votes");
            }

            if (jsonObject.has("user")) {
                user = new User(jsonObject.getJSONObject("user"));
            }

            if (jsonObject.has("answer")) {
                answer = new Comment(jsonObject.getJSONObject("answer"));
            }

            if (jsonObject.has("was_recategorized")) {
                wasRecategorized = jsonObject.getBoolean("was_recategorized");
            }

            // choices becomes an empty list even when the key or its inner array is missing. It
            // stays null only if an earlier key threw.
            choices = new ArrayList();
            if (jsonObject.has("choices")) {
                // The expected shape is {"choices": {"choice": [ {...}, {...} ]}}. Each array
                // element becomes one Choice in array order, so two elements give a list of size
                // two.
                JSONObject choicesJSON = jsonObject.getJSONObject("choices");

                if (choicesJSON != null && choicesJSON.has("choice")) {
                    JSONArray choicesArray = choicesJSON.getJSONArray("choice");

                    if (choicesArray != null && choicesArray.length() > 0) {

                        for (int i = 0; i < choicesArray.length(); i++) {
                            JSONObject choiceJSON = choicesArray.getJSONObject(i);

                            if (choiceJSON != null) {
                                Choice choice = new Choice(choiceJSON);

                                if (choice != null) {
                                    choices.add(choice);
                                }
                            }
                        }
                    }
                }
            }

            if (jsonObject.has("num_notifications")) {
                numNotifications = jsonObject.getInt("num_notifications");
            }

            if (jsonObject.has("num_new_replies")) {
                numNewReplies = jsonObject.getInt("num_new_replies");
            }

            if (jsonObject.has("is_closed")) {
                closed = jsonObject.getBoolean("is_closed");
            }

            if (jsonObject.has("is_disabled")) {
                disabled = jsonObject.getBoolean("is_disabled");
            }

            if (jsonObject.has("is_direct")) {
                direct = jsonObject.getBoolean("is_direct");
            }

            if (jsonObject.has("is_pending")) {
                pending = jsonObject.getBoolean("is_pending");
            }

            // TimeUtils.toMillis turns the timestamp string into epoch milliseconds, which are
            // wrapped in a Date. This field is not parceled.
            if (jsonObject.has("created")) {
                created = new Date(TimeUtils.toMillis(jsonObject
                        .getString("created")));
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one method's
     * order or types must be mirrored in the other. bitmap, created and wasRecategorized are not
     * carried, so they come back null or false.
     */
    public Question(Parcel p) {
        // The length must equal the four flags written, in the order closed, disabled, direct,
        // pending.
        boolean[] booleanFields = new boolean[4];
        p.readBooleanArray(booleanFields);
        closed = booleanFields[0];
        disabled = booleanFields[1];
        direct = booleanFields[2];
        pending = booleanFields[3];

        numNotifications = p.readInt();
        numNewReplies = p.readInt();

        id = p.readString();
        text = p.readString();
        categoryId = p.readString();
        categoryName = p.readString();
        subcategoryId = p.readString();
        subcategoryName = p.readString();
        gender = p.readString();
        age = p.readString();
        totalVotes = p.readString();

        // The nested objects are read with this class's loader so their types resolve. A null
        // written by writeParcelable reads back as null.
        images = p.readParcelable(Question.class
                .getClassLoader());
        user = p.readParcelable(Question.class
                .getClassLoader());
        answer = p.readParcelable(Question.class
                .getClassLoader());

        // readList appends into the list it is given, so a fresh list is created first.
        choices = new ArrayList();

        p.readList(choices, Question.class
                .getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new PayloadCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is four flags, two counts, nine strings, three nested parcelables, then the
     * choices list.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBooleanArray(new boolean[] {
                closed,
                disabled,
                direct,
                pending });

        out.writeInt(numNotifications);
        out.writeInt(numNewReplies);

        out.writeString(id);
        out.writeString(text);
        out.writeString(categoryId);
        out.writeString(categoryName);
        out.writeString(subcategoryId);
        out.writeString(subcategoryName);
        out.writeString(gender);
        out.writeString(age);
        out.writeString(totalVotes);

        out.writeParcelable(images, 0);
        out.writeParcelable(user, 0);
        out.writeParcelable(answer, 0);

        out.writeList(choices);
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Images getImages() {
        return images;
    }

    public String getTotalVotes() {
        return totalVotes;
    }

    public User getUser() {
        return user;
    }

    public Comment getAnswer() {
        return answer;
    }

    /**
     * Returns null unless setBitmap was called on this instance.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Returns the live list, not a copy. QuestionDetail.fromQuestion stores this same list, so
     * votes recorded there change these Choice objects too.
     */
    public List getChoices() {
        return choices;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isDirect() {
        return direct;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isRecategorized() {
        return wasRecategorized;
    }

    public int getNumNotifications() {
        return numNotifications;
    }

    public int getNumNewReplies() {
        return numNewReplies;
    }

    public Date getCreated() {
        return created;
    }

    public void setNumNotifications(int num) {
        numNotifications = num;
    }

    public void setNumNewReplies(int num) {
        numNewReplies = num;
    }

    public void setBitmap(Bitmap value) {
        bitmap = value;
    }

    public void setAnswer(Comment value) {
        answer = value;
    }
}
