/*
 * Inflates a layout holding a checkable button and a count badge into this frame, then sets the
 * button background and badge from the constructor arguments. Inflation must run first because
 * every setter dereferences the views it finds. Click listeners and tags go to the inner button
 * rather than the frame. A count of "0" hides the badge container.
 */
package com.evmevel.view.button;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmevel.R;

public class ImageIndicatorButton extends FrameLayout {

    private int indicatorResourceId = R.drawable.indicator_small_red_wide;
    private int disabledIndicatorResourceId = R.drawable.indicator_small_red_wide;

    private CheckableButton button;
    private TextView indicatorText;
    private ViewGroup indicatorContainer;

    public ImageIndicatorButton(final Context context, int meImageStatusResourceId, String meImageCount, boolean meImage) {
        super(context);
        initViews(context);
        setImageBackground(meImageStatusResourceId);
        setEnabledState(meImageCount, meImage);
    }

    protected void initViews(Context context) {
        setFocusable(true);
        setClickable(true);
        // The context must be an Activity, or the cast throws. Passing this as root attaches the
        // inflated views to the frame and returns the frame, so the lookups search this frame's
        // children.
        ViewGroup rootView = (ViewGroup) ((Activity) context).getLayoutInflater().inflate(getLayoutId(), this);
        button = (CheckableButton) rootView.findViewById(R.id.button);
        indicatorText = (TextView) rootView.findViewById(R.id.indicatorText);
        indicatorContainer = (ViewGroup) rootView.findViewById(R.id.indicatorContainer);
    }

    public void setImageBackground(int backgroundResourceId) {
        button.setBackgroundResource(backgroundResourceId);
    }

    public void setButtonTitle(String text) {
        button.setText(text);
    }

    protected int getLayoutId() {
        return R.layout.indicator_image_button;
    }

    public void setEnabled(String title) {
        setEnabledState(title, true);
    }

    public void setDisabled(String title) {
        setEnabledState(title, false);
    }

    public void setEnabledState(String title, boolean enabled) {
        // Only the exact string "0" counts as empty. For example, "3" shows the container with 3,
        // while "0" hides it and blanks its text. A null or "" title still leaves it visible.
        boolean emptyCount = "0".equals(title);
        indicatorText.setText(emptyCount ? "" : title);
        indicatorContainer.setVisibility(emptyCount ? GONE : VISIBLE);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        button.setOnClickListener(onClickListener);
    }

    @Override
    public void setTag(Object tag) {
        button.setTag(tag);
    }

    @Override
    public Object getTag() {
        return button.getTag();
    }

    public void setIndicatorResourceId(int indicatorResourceId) {
        this.indicatorResourceId = indicatorResourceId;
    }
}
