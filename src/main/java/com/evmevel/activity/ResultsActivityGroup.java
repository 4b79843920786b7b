package com.evmevel.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * Results tab of the older tab host (Evmevel): shows ResultsTab and, over it, the question detail
 * and conversation screens that ResultsTab embeds; back pops them. The camera and the gallery are
 * started here for the embedded conversation, which gets their results.
 */
public class ResultsActivityGroup extends ActivityGroup {

    static ResultsActivityGroup instance;
    private final ArrayList<View> views = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Intent intent = new Intent(this, ResultsTab.class);
        pushView(getLocalActivityManager().startActivity(ResultsTab.class.getName(), intent).getDecorView());
    }

    void pushView(View view) {
        views.add(view);
        setContentView(view);
    }

    /**
     * Back from an embedded screen to the one under it; the results list stays.
     */
    void popView() {
        if (views.size() > 1) {
            views.remove(views.size() - 1);
            setContentView(views.get(views.size() - 1));
        }
    }

    void showMessage(String imagePath) {
        ActivityLauncher.startImageCapture(this, imagePath);
    }

    void pickImage() {
        ActivityLauncher.pickImageFromGallery(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity current = getLocalActivityManager().getCurrentActivity();
        if (current instanceof Conversation) {
            ((Conversation) current).onActivityResult(requestCode, resultCode, data);
        }
    }
}
