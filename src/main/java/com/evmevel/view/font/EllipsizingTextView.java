/*
 * A text view that does its own truncation at word boundaries. Changing the text or max lines sets
 * a dirty flag, and the next draw lays out the full text, cuts it to fit and notifies listeners
 * only when the truncated state flips. The full text is kept separately, and a guard flag stops
 * the shortened text written during drawing from replacing it. The built-in ellipsizing is ignored
 * through the public setter and cleared before each pass.
 */
package com.evmevel.view.font;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {

    /**
     * Notified in the order added. The same listener added twice is called twice.
     */
    private final List<EllipsizeListener> listeners = new ArrayList<>();
    private boolean ellipsized;
    private boolean needsEllipsize;
    private String fullText;
    private boolean settingText;
    /**
     * -1 means no line limit, so no truncation is done.
     */
    private int maxLines = -1;
    /**
     * Line spacing is kept here so measuring layouts use the same spacing as the view.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addEllipsizeListener(EllipsizeListener listener) {
        // Nulls are rejected here, so the notify loop needs no check.
        if (listener == null) {
            throw new NullPointerException();
        }
        listeners.add(listener);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        //Ellipsize NOT supported
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        // Marks the text dirty so the next draw re-truncates for the new limit.
        needsEllipsize = true;
    }

    public int getMaxLinesSetting() {
        return maxLines;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before,
                                 final int after) {
        super.onTextChanged(text, start, before, after);
        // The guard is true only while applyEllipsis writes shortened text. Without this check,
        // fullText would become the truncated text and could never grow back.
        if (!settingText) {
            fullText = text.toString();
            needsEllipsize = true;
        }
    }

    /**
     * onDraw method. If the text needs to ellipsized we do that before drawing the TextView
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        if (needsEllipsize) {
            // Clears the built-in ellipsis first so it does not also cut the text.
            _setEllipsize(null);
            applyEllipsis();
        }
        super.onDraw(canvas);
    }

    /**
     * Shortens the text at word boundaries so it fits in maxLines, appending "...", and
     * notifies the listeners when the ellipsized state changes.
     */
    private void applyEllipsis() {
        final int maxLines = getMaxLinesSetting();

        String text = fullText;
        boolean ellipsized = false;
        if (maxLines != -1) {
            Layout layout = createLayout(fullText);
            // Example: with maxLines 2 and full text taking 4 lines, the text is cut at the end of
            // the second line and trimmed. Words are then dropped from the end until text plus
            // "..." fits in 2 lines. With no space left, trimming stops on the single remaining
            // word.
            if (layout.getLineCount() > maxLines) {
                text = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                while (createLayout(text + "...").getLineCount() > maxLines) {
                    int lastSpace = text.lastIndexOf(' ');
                    if (lastSpace == -1) {
                        break;
                    }
                    text = text.substring(0, lastSpace);
                }
                text = text + "...";
                ellipsized = true;
            }
        }

        // Skipping an identical value avoids a setText, and the relayout and redraw it would
        // request.
        if (!text.equals(getText())) {
            settingText = true;
            try {
                setText(text);
            } finally {
                settingText = false;
            }
        }

        // The guarded setText did not set the flag again, so later draws skip truncation until the
        // text or max lines change.
        needsEllipsize = false;
        // Listeners hear only transitions, not every draw.
        if (ellipsized != this.ellipsized) {
            this.ellipsized = ellipsized;
            for (EllipsizeListener listener : listeners) {
                listener.onEllipsizeChanged(ellipsized);
            }
        }
    }

    /**
     * Helper method to create a new layout to use for TextView to determine if the text is
     * ellipsized.
     */
    private Layout createLayout(String text) {
        // The width is the view's width minus horizontal padding. The view's paint and stored
        // spacing are used so line breaks follow what the view draws.
        return new StaticLayout(text,
                getPaint(),
                getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
    }

    /**
     * Call the super.setEllipsize
     */
    private void _setEllipsize(TextUtils.TruncateAt where) {
        super.setEllipsize(where);
    }

}
