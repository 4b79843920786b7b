/*
 * Holds a reduced copy of a question together with a selected choice, secondary text and notes.
 * fromQuestion fills it from a Question. vote and findChoice work on the choice list. The Parcel
 * constructor and writeToParcel carry every field in one matching order.
 */
package com.evmevel.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.evmevel.util.StringUtil;

public class QuestionDetail implements Parcelable, Serializable {
    private boolean closed;
    private boolean direct;
    private int selectedChoice;
    private String id;
    private String secondaryText;
    private String notes;
    private String totalVotes;
    private String text;
    private String categoryName;
    private String userName;
    private Bitmap bitmap;
    private List choices;

    public QuestionDetail() {
    }

    /**
     * Copies id, text, category, bitmap, vote total, choices and the direct flag, and the choices
     * list is the same object the Question holds. The author becomes one display name from
     * StringUtil.formatFullName. closed, selectedChoice, secondaryText and notes keep their
     * defaults.
     */
    public static QuestionDetail fromQuestion(Question question) {
        QuestionDetail detail = new QuestionDetail();

        detail.setId(question.getId());
        detail.setText(question.getText());
        detail.setCategoryName(question.getCategoryName());
        detail.setBitmap(question.getBitmap());
        detail.setTotalVotes(question.getTotalVotes());
        detail.setChoices(question.getChoices());
        detail.setDirect(question.isDirect());

        String fullName = StringUtil.formatFullName(question.getUser());
        detail.setUserName(fullName);

        return detail;
    }

    /**
     * Reads in the order writeToParcel writes: the two flags closed and direct, then
     * selectedChoice, seven strings, the bitmap, and last the choices.
     */
    public QuestionDetail(Parcel p) {
        boolean[] booleanFields = new boolean[2];
        p.readBooleanArray(booleanFields);
        closed = booleanFields[0];
        direct = booleanFields[1];

        selectedChoice = p.readInt();
        id = p.readString();
        secondaryText = p.readString();
        notes = p.readString();
        totalVotes = p.readString();
        text = p.readString();
        categoryName = p.readString();
        userName = p.readString();

        // Bitmap is Parcelable, so it travels as a nested parcelable, and a null bitmap reads back
        // as null.
        bitmap = p.readParcelable(QuestionDetail.class
                .getClassLoader());

        choices = new ArrayList();

        p.readList(choices, QuestionDetail.class
                .getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new ItemCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBooleanArray(new boolean[] {
                closed, direct
        });

        out.writeInt(selectedChoice);
        out.writeString(id);
        out.writeString(secondaryText);
        out.writeString(notes);
        out.writeString(totalVotes);
        out.writeString(text);
        out.writeString(categoryName);
        out.writeString(userName);
        out.writeParcelable(bitmap, 0);

        out.writeList(choices);
    }

    public List getChoices() {
        return choices;
    }

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public int getSelectedChoice() {
        return selectedChoice;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isDirect() {
        return direct;
    }

    public void setId(String value) {
        id = value;
    }

    public void setSecondaryText(String value) {
        secondaryText = value;
    }

    public void setSelectedChoice(int value) {
        selectedChoice = value;
    }

    public void setBitmap(Bitmap value) {
        bitmap = value;
    }

    public void setText(String value) {
        text = value;
    }

    public void setTotalVotes(String value) {
        totalVotes = value;
    }

    public void setChoices(List list) {
        choices = list;
    }

    public void setCategoryName(String value) {
        categoryName = value;
    }

    public void setUserName(String value) {
        userName = value;
    }

    public void setDirect(boolean value) {
        direct = value;
    }

    /**
     * Precondition: choiceValue must equal some choice's value, because findChoice returns null
     * when none does. The increment lands on a Choice shared with the source Question.
     */
    public void vote(int choiceValue) {
        Choice choice = findChoice(choiceValue);
        choice.incrementVotes();
    }

    /**
     * A linear scan that returns the first choice whose getValue equals choiceValue, or null if
     * none does. For example, with choices valued 1 and 0, findChoice(0) returns the second and
     * findChoice(2) returns null. choices must be set first, since the no-argument constructor
     * leaves it null.
     */
    public Choice findChoice(int choiceValue) {
        for (Iterator iter = choices.iterator(); iter.hasNext();) {
            Choice choice = (Choice) iter.next();

            if (choiceValue == choice.getValue()) {
                return choice;
            }
        }

        return null;
    }
}
