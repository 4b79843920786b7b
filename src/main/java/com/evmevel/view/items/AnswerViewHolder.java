/*
 * Plain holder of public view fields with no behaviour; whatever builds an answer row fills the
 * fields and later reads them to bind data, and each field stays null until it is set.
 */
package com.evmevel.view.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of an answer row in a question's detail and conversation.
 */
public class AnswerViewHolder {

    public TextView comment;
    public TextView userName;
    public TextView genderLocation;
    public TextView userInfo;
    public TextView youSaid;
    public TextView date;
    public TextView textReply;
    public ImageView profilePic;
    public ImageView answererPic;
    public ImageView thumb;
    public ImageView thumbs;
    public ImageView star;
    public ViewGroup starClick;
    public ImageView conversation;
    public ImageView flag;
    public View newIndicator;
    /**
     * The indicator text views pair with the containers below: indicator with indicatorLayout, and
     * indicatorNew with indicatorLayoutNew.
     */
    public TextView indicator;
    public TextView indicatorNew;
    public ViewGroup indicatorLayout;
    public ViewGroup indicatorLayoutNew;
    public View spacer;
}
