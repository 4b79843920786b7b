/*
 * A text view that swaps in a bold or medium typeface from app assets at construction. The
 * code-only constructor always chooses medium. The XML constructors take the bold flag from index
 * 0 of the FontTextView attributes, recycling the array before the font is loaded.
 */
package com.evmevel.view.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evmevel.StyleableIds;

public class FontTextView extends TextView {

    public FontTextView(Context context) {
        super(context);
        applyFont(context, false);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.FontTextView);
        // When the attribute is missing, the default false selects the medium file.
        boolean bold = a.getBoolean(0, false);
        a.recycle();
        applyFont(context, bold);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.FontTextView);
        boolean bold = a.getBoolean(0, false);
        a.recycle();
        applyFont(context, bold);
    }

    /**
     * Each call reads the asset file anew; no typeface is cached or shared here.
     */
    private void applyFont(Context context, boolean bold) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                bold ? "HelveticaNeueLTStd-Bd.otf" : "HelveticaNeueLTStd-Md.otf");
        setTypeface(tf);
    }
}
