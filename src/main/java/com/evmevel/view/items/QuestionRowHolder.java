/*
 * Plain holder of a question row's views with no behaviour; each field stays null until the code
 * building the row assigns it.
 */
package com.evmevel.view.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a question row in the results lists.
 */
public class QuestionRowHolder {

    public TextView question;
    public ImageView questionImage;
    public TextView thumbsUp;
    public TextView thumbsDown;
    public TextView totalVotes;
    public TextView noResults;
    public ViewGroup votesPanel;
    public TextView userName;
    /**
     * Indicators come in pairs of container and text: Helped and Asked.
     */
    public ViewGroup indicatorLayoutHelped;
    public TextView indicatorHelped;
    public ViewGroup indicatorLayoutAsked;
    public TextView indicatorAsked;
    public ViewGroup right;
    /**
     * Typed as plain View, so any kind of view can be assigned.
     */
    public View conversationIcon;
    public View star;
}
