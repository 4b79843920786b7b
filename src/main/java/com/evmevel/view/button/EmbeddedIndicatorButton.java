package com.evmevel.view.button;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.util.DisplayUtils;

/**
 * EmbeddedIndicatorButton :
 * Button with an indicator counter on top of it.
 * The counter is hidden while its value is "0".
 */
public class EmbeddedIndicatorButton extends FrameLayout{

    //store global views
    private TextView indicatorText;
    private ViewGroup indicatorContainer;
    private CheckableButton button;
    private int indicatorResourceId;

    protected EmbeddedIndicatorButton() {
        super(null);
    }

    //override this method to inflate another layout
    protected int getLayoutResourceId() {
        return R.layout.indicator_button_embedded;
    }

    //set background state (layout)
    public void setImageBackground(int resId) {
        button.setBackgroundResource(resId);
    }

    public void setButtonText(final Context context, final int resId){

        this.button.setText(resId);

        final int paddingRight = DisplayUtils.dpToPx(context,26);
        final int paddingLeft = DisplayUtils.dpToPx(context,8);
        // Top and bottom padding are reset to 0; only left and right are kept, at 8dp and 26dp.
        this.button.setPadding(paddingLeft, 0, paddingRight, 0);
    }

    //enable counter if indicator
    public void setEnabled(final String indicator) {
        // "0" hides the whole indicator container, not only its text; any other string shows it.
        boolean isDisabled = "0".equals(indicator);
        this.indicatorText.setText(isDisabled ? "" : indicator);
        this.indicatorContainer.setVisibility(isDisabled ? View.GONE : View.VISIBLE);
    }

    //route clicks to the embedded button
    @Override
    public void setOnClickListener(OnClickListener onClickListener){
        // Listener and tag go to the inner button, so the view passed to onClick is the inner
        // button, and its tag is the one set here.
        this.button.setOnClickListener(onClickListener);
    }

    @Override
    public void setTag(final Object tag){
        this.button.setTag(tag);
    }

    @Override
    public Object getTag(){
        // Reads the inner button's tag, so this matches what setTag stored; the frame's own tag
        // stays unset.
        return this.button.getTag();
    }

    //set state id
    public void setIndicatorResourceId(final int resId) {
        this.indicatorResourceId = resId;
    }

    //get counter value
    public String getIndicatorText(){
        return this.indicatorText.getText().toString();
    }
}
