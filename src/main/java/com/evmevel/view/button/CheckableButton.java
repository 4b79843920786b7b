/*
 * A compound button that applies a bold or medium typeface loaded from app assets, chosen by a
 * styled boolean attribute at construction. Its toggle does nothing, so a click does not flip the
 * checked state; only setChecked changes it.
 */
package com.evmevel.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.evmevel.StyleableIds;

public class CheckableButton extends CompoundButton {

    public CheckableButton(Context context) {
        this(context, null);
    }

    public CheckableButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 0 of the FontTextView attribute set is read as the bold flag, defaulting to false
        // when unset.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.FontTextView);
        bold = a.getBoolean(0, false);
        applyFont(context, bold);
        // The array is recycled only after the flag has been copied into the field and used.
        a.recycle();
    }

    @Override
    public void toggle() {
    }

    private boolean bold;

    private void applyFont(Context context, boolean bold) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                bold ? "HelveticaNeueLTStd-Bd.otf" : "HelveticaNeueLTStd-Md.otf");
        setTypeface(tf);
    }
}
