/*
 * Holds one poll's display data (its choices, several text fields, an image and flags) and moves
 * it between Android components as a Parcelable. fromQuestion fills an instance from a Question.
 * writeToParcel and the Parcel constructor flatten and rebuild the fields in one fixed order. vote
 * and findChoice work on the shared choices list, matching a choice by its value.
 */
package com.evmevel.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.evmevel.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Votes implements Parcelable, Serializable {

    /**
     * Null after the no-argument constructor until setChoices runs; the Parcel constructor always
     * sets it to a new list.
     */
    private List<Choice> choices;
    private String summary;
    private String text;
    private String subtitle;
    private String extra;
    private String prompt;
    private int voteCount;
    private Bitmap image;
    private String details;
    private String shareUrl;
    private boolean open;
    private boolean anonymous;
    private String category;
    private boolean voted;

    public Votes() {
    }

    /**
     * Fields are copied under different names: the question id goes into text, its text into
     * summary, its category name into details, its total votes into prompt, isDirect into open,
     * the user's formatted full name into shareUrl, isSponsored into voted and the sponsored link
     * into category.
     */
    public static Votes fromQuestion(Question question) {
        Votes votes = new Votes();
        votes.setText(question.getQuestionId());
        votes.setSummary(question.getText());
        votes.setDetails(question.getCategoryName());
        votes.setImage(question.getBitmap());
        votes.setPrompt(question.getTotalVotes());
        votes.setChoices(question.getChoices());
        votes.setOpen(question.isDirect());
        votes.setShareUrl(StringUtil.formatFullName(question.getUser()));
        votes.setVoted(question.isSponsored());
        votes.setCategory(question.getSponsoredLink());
        return votes;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, so a field added, removed or
     * moved on one side must be changed on the other, or every later value is read into the wrong
     * field.
     */
    public Votes(Parcel parcel) {
        // The length must stay two to match the array written for anonymous and open, because
        // readBooleanArray rejects an array of a different length.
        boolean[] bArr = new boolean[2];
        parcel.readBooleanArray(bArr);

        // Assign booleans
        anonymous = bArr[0];
        open = bArr[1];

        voteCount = parcel.readInt();
        text = parcel.readString();
        subtitle = parcel.readString();
        extra = parcel.readString();
        prompt = parcel.readString();
        summary = parcel.readString();
        details = parcel.readString();
        shareUrl = parcel.readString();
        // A class loader is passed so the Bitmap parcelable can be rebuilt.
        image = parcel.readParcelable(Votes.class.getClassLoader());

        // The list is created before readList fills it, so choices is never null after
        // unparceling.
        choices = new ArrayList<Choice>();
        parcel.readList(choices, Votes.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Index 0 is anonymous and index 1 is open, matching the reads in the Parcel constructor.
        parcel.writeBooleanArray(new boolean[]{anonymous, open});
        parcel.writeInt(voteCount);
        parcel.writeString(text);
        parcel.writeString(subtitle);
        parcel.writeString(extra);
        parcel.writeString(prompt);
        parcel.writeString(summary);
        parcel.writeString(details);
        parcel.writeString(shareUrl);
        parcel.writeParcelable(image, 0);
        parcel.writeList(choices);
    }

    /**
     * Android finds this static field by name to rebuild instances; createFromParcel hands the
     * parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<Votes> CREATOR
            = new Parcelable.Creator<Votes>() {
        public Votes createFromParcel(Parcel in) {
            return new Votes(in);
        }

        public Votes[] newArray(int size) {
            return new Votes[size];
        }
    };

    public List<Choice> getChoices() {
        return choices;
    }

    public String getSummary() {
        return summary;
    }

    public String getText() {
        return text;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getDetails() {
        return details;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isVoted() {
        return voted;
    }

    public String getCategory() {
        return category;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPrompt(String totalVotes) {
        this.prompt = totalVotes;
    }

    public void setChoices(List<Choice> choices) {
        this.choices = choices;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setVoted(boolean sponsored) {
        this.voted = sponsored;
    }

    /**
     * The value must match an existing choice, since findChoice returns null when none does and
     * addVote would then be called on null.
     */
    public void vote(int value) {
        Choice choice = findChoice(value);
        choice.addVote();
    }

    /**
     * Scans choices in list order and returns the first match or null; choices must be set before
     * calling, or the loop fails on a null list.
     */
    public Choice findChoice(int id) {
        Choice choiceById = null;
        for (Choice choice : choices) {
            // The id argument is compared with each choice's getValue(), so with values 1, 2, 2 a
            // search for 2 returns the second element.
            if (id == choice.getValue()) {
                choiceById = choice;
                break;
            }
        }
        return choiceById;
    }
}
