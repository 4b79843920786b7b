package com.evmevel.view.button;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmevel.R;

/**
 * EmbeddedImageIndicatorButton :
 * Action bar sized button showing an image with an indicator counter on top of it.
 * The counter is hidden while its value is "0".
 */
public class EmbeddedImageIndicatorButton extends LinearLayout {

    //set the value that does NOT show the indicator
    private String disabledValue = "0";

    //store global views
    private ImageView indicatorImage;
    private TextView textView;

    /**
     * Create the embedded button given the context, background drawable and indicator string
     *
     * @param context   reference to context
     * @param drawable  resource id for background drawable
     * @param indicator indicator string value
     * @param state     unused
     */
    public EmbeddedImageIndicatorButton(final Context context, final int drawable, final String indicator, final boolean state) {
        super(context);
        // Must run first: setEnabled below uses the textView that init looks up.
        init(context);
        //set drawable as background
        setImageBackground(drawable);
        //set enabled state
        setEnabled(indicator);
    }

    /**
     * Create the embedded (default) button with the context and drawable
     */
    public static EmbeddedImageIndicatorButton create(Context context, int drawable) {
        //create new element
        EmbeddedImageIndicatorButton button = new EmbeddedImageIndicatorButton(context, R.drawable.button_action_bar_sel, "0", false);
        //set the drawable for the indicator
        button.setDrawable(drawable);
        //return
        return button;
    }

    //create embedded button
    protected void init(final Context context) {

        //get UI spec height
        final int height = (int) getResources().getDimension(R.dimen.actionbar_item_height);
        // Height is fixed to the action bar item height, and the minimum width equals it, so the
        // button is at least square.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, height));
        setMinimumWidth(height);
        setFocusable(true);
        setClickable(true);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);

        // The context must be an Activity; any other Context throws ClassCastException here.
        final Activity activity = (Activity) context;
        // With attachToRoot true the layout becomes children of this view; a layout from an
        // override of getLayoutResourceId must still contain the image and indicatorText ids.
        final View view = activity.getLayoutInflater().inflate(getLayoutResourceId(), this, true);
        indicatorImage = (ImageView) view.findViewById(R.id.image);
        textView = (TextView) view.findViewById(R.id.indicatorText);
    }

    //set background state (layout)
    public void setImageBackground(int resId) {
        setBackgroundResource(resId);
    }

    //override this method to inflate another layout
    protected int getLayoutResourceId() {
        return R.layout.indicator_button_embedded_image;
    }

    //enable counter if indicator
    public void setEnabled(final String indicator) {
        // Exact string match: "0" hides the counter, while "00" or " 0" show it; null shows an
        // empty, visible counter.
        boolean isDisabled = disabledValue.equals(indicator);
        this.textView.setText(isDisabled ? "" : indicator);
        this.textView.setVisibility(isDisabled ? View.GONE : View.VISIBLE);
    }

    //get counter value
    public String getIndicatorText() {
        // Returns "" rather than "0" while the counter is hidden, because setEnabled clears the
        // text.
        return this.textView.getText().toString();
    }

    //set drawable image
    public void setDrawable(int drawable) {
        // Sets the foreground image; the background from setImageBackground stays.
        indicatorImage.setImageResource(drawable);
    }
}
