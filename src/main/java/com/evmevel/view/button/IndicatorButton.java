/*
 * A frame that inflates a compound button with an overlaid count badge and acts as a Checkable by
 * handing checked state, clicks, touches, tags and text to the inner button. It can be built in
 * code with explicit ids and texts, or from XML, where styled attributes pick the title,
 * backgrounds, left drawable and the badge backgrounds for the enabled and disabled states. The
 * badge's enabled flag, text and background are set together in setEnabledState. The setEnabled
 * and setDisabled shortcuts, both constructors and state restore all go through it.
 */
package com.evmevel.view.button;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.StyleableIds;
import com.evmevel.util.StringUtil;

public class IndicatorButton extends FrameLayout implements Checkable {

    private int enabledBackgroundResId = R.drawable.indicator_xsmall;
    private int disabledBackgroundResId = R.drawable.indicator_xsmall_disabled;

    private int buttonId, titleId;
    private CompoundButton compoundButton;
    private TextView titleView;
    private ViewGroup rootView;

    public IndicatorButton(final Context context, int backgroundResId, String title, boolean enabled, String description,
                           int id, int buttonId, int titleId) {
        super(context);
        setId(id);
        // The ids are stored before initViews because it applies them to the inner views. The
        // background, badge and title are set afterwards because they need those views.
        this.buttonId = buttonId;
        this.titleId = titleId;
        initViews(context);
        setButtonBackground(backgroundResId);
        setEnabledState(title, enabled);
        setButtonTitle(description);
    }

    public IndicatorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        // By how the code reads them: 0 and 1 are enabled and disabled titles, 4 the button
        // background, 5 the left drawable, 6 and 7 the badge backgrounds, and 8 the title string
        // resource. buttonId and titleId stay 0 on this path, so the layout's own ids are kept.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.IndicatorButton);
        String enabledTitle = a.getString(0);
        String disabledTitle = a.getString(1);
        int titleStringResId = a.getResourceId(8, 0);
        // A resource id of 0 means the attribute is unset, so each optional one is applied only
        // when its id is positive.
        if (titleStringResId > 0) {
            setButtonTitle(getContext().getString(titleStringResId));
        }
        int backgroundResId = a.getResourceId(4, 0);
        if (backgroundResId > 0) {
            // This resolves to the override below, so it styles the inner button, not the frame.
            setBackgroundResource(backgroundResId);
        }
        int leftDrawable = a.getResourceId(5, 0);
        if (leftDrawable > 0) {
            setLeftDrawable(leftDrawable);
        }
        int textEnabled = a.getResourceId(6, 0);
        if (textEnabled > 0) {
            // Both badge background overrides must be stored before the setEnabled or setDisabled
            // call below, which reads them.
            enabledBackgroundResId = textEnabled;
        }
        int textDisabled = a.getResourceId(7, 0);
        if (textDisabled > 0) {
            disabledBackgroundResId = textDisabled;
        }
        // If both titles are given, the enabled one wins. If neither is given, the badge keeps
        // whatever the layout gives it.
        if (enabledTitle != null) {
            setEnabled(enabledTitle);
        } else if (disabledTitle != null) {
            setDisabled(disabledTitle);
        }
        a.recycle();
    }

    protected void initViews(Context context) {
        setFocusable(true);
        setClickable(true);
        // Requires an Activity context, or the cast throws. The layout is attached to this frame.
        rootView = (ViewGroup) ((Activity) context).getLayoutInflater().inflate(getLayoutId(), this);
        compoundButton = (CompoundButton) rootView.findViewById(R.id.button);
        titleView = (TextView) rootView.findViewById(R.id.indicatorText);
        if (buttonId != 0) {
            compoundButton.setId(buttonId);
            ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.ALIGN_RIGHT, buttonId);
        }
        if (titleId != 0) {
            titleView.setId(titleId);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // After the superclass restores, the badge's current text and enabled flag are run back
        // through setEnabledState so its background matches them again.
        super.onRestoreInstanceState(state);
        setEnabledState(titleView.getText().toString(), titleView.isEnabled());
    }

    protected int getLayoutId() {
        return R.layout.indicator_button;
    }

    @Override
    public void setBackgroundResource(int backgroundResource) {
        compoundButton.setBackgroundResource(backgroundResource);
    }

    @Override
    public void setSelected(boolean enabled) {
        super.setSelected(enabled);
        // The flag is passed to the inner button as well, since that button, not the frame, draws
        // the visible state.
        compoundButton.setSelected(enabled);
    }

    public void setEnabled(String title) {
        setEnabledState(title, true);
    }

    public void setDisabled(String title) {
        setEnabledState(title, false);
    }

    public void setEnabledState(String title, boolean enabled) {
        titleView.setEnabled(enabled);
        // For example, ("5", true) shows 5 on the enabled background, and ("5", false) shows 5 on
        // the disabled one. A null, "" or "0" title shows no text on a transparent background,
        // though the enabled flag is still set.
        boolean emptyCount = StringUtil.isNullOrEmpty(title) || "0".equals(title);
        titleView.setText(emptyCount ? "" : title);
        titleView.setBackgroundResource(emptyCount ? R.color.transparent : enabled ? enabledBackgroundResId : disabledBackgroundResId);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        compoundButton.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        compoundButton.setOnTouchListener(onTouchListener);
    }

    @Override
    public void setTag(Object tag) {
        compoundButton.setTag(tag);
    }

    @Override
    public Object getTag() {
        return compoundButton.getTag();
    }

    @Override
    public boolean isChecked() {
        return compoundButton.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        compoundButton.setChecked(checked);
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so toggling changes the inner button's state directly rather
        // than calling its own toggle.
        setChecked(!isChecked());
    }

    public void setLeftDrawablePadding(int padding) {
        this.compoundButton.setCompoundDrawablePadding(padding);
    }

    public void setLeftDrawable(int drawableResId) {
        // Only the left slot gets a drawable; passing 0 for the rest leaves no top, right or
        // bottom drawable.
        compoundButton.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
    }

    public void setButtonBackground(int backgroundResourceId) {
        compoundButton.setBackgroundResource(backgroundResourceId);
    }

    public void setButtonTitle(String text) {
        compoundButton.setText(text);
    }

    public void setButtonPadding(int left, int top, int right, int bottom) {
        compoundButton.setPadding(left, top, right, bottom);
    }

}
