package com.evmevel.view.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.StyleableIds;
import com.evmevel.view.font.FontTextView;

/**
 * The screens' title bar: a home or back button on the left, the title, and the screen's
 * actions on the right. Its title can be given in XML with the title attribute.
 */
public class ActionBar extends LinearLayout {

    private final FrameLayout homeSlot;
    private final TextView titleView;
    private final LinearLayout actions;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF2F4969);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));

        homeSlot = new FrameLayout(context);
        addView(homeSlot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        titleView = new FontTextView(context, null);
        titleView.setId(R.id.title);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(20);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        actions = new LinearLayout(context);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ActionBar);
        CharSequence title = a.getText(StyleableIds.ActionBar_title);
        if (title != null) {
            setTitle(title);
        }
        a.recycle();
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /**
     * The home action takes the left slot, in place of a back button.
     */
    public void setHomeAction(NavBarItem action) {
        homeSlot.removeAllViews();
        if (action != null) {
            homeSlot.addView(createItemView(action));
        }
    }

    /**
     * A back button in the left slot, in place of the home action.
     */
    public void setBackButtonListener(View.OnClickListener listener) {
        homeSlot.removeAllViews();
        Button back = new Button(getContext());
        back.setText(R.string.back);
        back.setOnClickListener(listener);
        homeSlot.addView(back);
    }

    /**
     * Adds the action; one of its kind already on the bar, from an earlier set-up of the screen
     * shown, gives way to it, so the bar holds each action once.
     */
    public void addAction(NavBarItem action) {
        View view = createItemView(action);
        view.setTag(R.id.action_bar, action.getClass());
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (actions.getChildAt(i).getTag(R.id.action_bar) == action.getClass()) {
                actions.removeViewAt(i);
                actions.addView(view, i);
                return;
            }
        }
        actions.addView(view);
    }

    public int getActionCount() {
        return actions.getChildCount();
    }

    public void removeAllActions() {
        actions.removeAllViews();
    }

    /**
     * Clears the buttons the screens put on the bar: the home or back button and the actions.
     */
    public void reset() {
        homeSlot.removeAllViews();
        removeAllActions();
    }

    private View createItemView(final NavBarItem item) {
        View view = item.createView();
        view.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                item.onItemClick(v);
            }
        });
        return view;
    }
}
