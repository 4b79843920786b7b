/*
 * Builds a panel of rows from a list of MenuItem2 entries and shows it with slide-up and
 * slide-down animations. When the view is set up, populate reads dimensions and a color list from
 * resources and then adds one row per item. A plain item becomes a CheckableButton with an
 * optional icon on the right. An image item becomes a RelativeLayout with text on the left and an
 * indicator image on the right. All rows share one weighted layout-params object. Clicking a row
 * runs the item's action, and the optional cancel button removes the fragment.
 */
package com.evmevel.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.model.MenuItem2;
import com.evmevel.util.StringUtil;
import com.evmevel.view.button.CheckableButton;
import com.evmevel.view.button.EmbeddedImageIndicatorButton;
import com.evmevel.view.font.FontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of menu items as buttons, with an optional cancel button.
 */
public class MenuFragment extends BaseFragment {

private ViewGroup buttonPanel;
private Button cancelButton;

/**
 * Holds each plain button and, for image rows, only the indicator image rather than its enclosing
 * layout; populate builds a new list each time it runs.
 */
private List<View> buttonViews;
private ColorStateList textColors;

private LinearLayout.LayoutParams buttonParams;
/**
 * Pixel sizes filled by loadDimensions; the horizontal padding is always twice the vertical one.
 */
private int margin, horizontalPadding, verticalPadding;

private List<MenuItem2> items;
private boolean showCancel;

public MenuFragment() {
    super(R.layout.menu_fragment);
}

/**
 * Items and showCancel live only in fields, not in arguments. populate closes the menu when items is null.
 */
public MenuFragment(List<MenuItem2> items, boolean showCancel) {
    this();
    this.items = items;
    this.showCancel = showCancel;
}

@Override
protected View setupViews(View v, Bundle savedInstanceState) {
    buttonPanel = (ViewGroup)v.findViewById(R.id.buttonPanel);
    cancelButton = (Button)v.findViewById(R.id.cancelButton);

    populate();

    return v;
}

private void populate() {
    // When the fragment is detached, no rows are built and the cancel button stays as the layout
    // defines it.
    FragmentActivity a = getActivity();
    if (a != null) {
        loadDimensions(a);

        buttonViews = new ArrayList<View>();
        if (items == null) {
            // Made again by the system without its items: nothing to offer, so it closes.
            removeFrom(getBaseActivity());
            return;
        }
        for (final MenuItem2 item : items) {
            if(item.imageItem) {
                addImageButton(a, item);
            } else {
                addButton(a, item);
            }
        }

        if (showCancel) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(cancelClickListener());
        }
    }
}

private void loadDimensions(Context context) {
    Resources r = context.getResources();
    if (r != null) {
        // getDimension returns float pixels, and the cast truncates them: 12.75 becomes 12. A
        // vertical padding of 30 gives a horizontal padding of 60.
        margin = (int)r.getDimension(R.dimen.common_margin);
        verticalPadding = (int)r.getDimension(R.dimen.common_margin_x_2_5);
        horizontalPadding = verticalPadding * 2;

        // This one object is shared by every row. It fills the width, with height 0 and weight 1,
        // so in a vertical LinearLayout the rows split the height equally, each with a bottom
        // margin.
        buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0);
        buttonParams.setMargins(0, 0, 0, margin);
        buttonParams.weight = 1;

        textColors = r.getColorStateList(R.color.all_white);
    }
}

private void addButton(Context c, final MenuItem2 item) {
    Button b = new CheckableButton(c, null, 0);
    b.setBackgroundResource(R.drawable.bg_button_alert_sel);

    // A null or empty text hides the button and never adds it to the panel, so it takes no space
    // and is not recorded in buttonViews.
    if (StringUtil.isNullOrEmpty(item.text)) {
        b.setVisibility(View.GONE);
    } else {
        b.setText(item.text);

        // Only a positive resource id sets the right-hand drawable; 0 leaves the button without an
        // icon.
        if (item.iconResId > 0)
            b.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.iconResId, 0);

        if (item.action != null) {
            b.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // The field is read again on each click, so the row runs whatever action the
                    // item holds at that moment.
                    if (item.action != null) {
                        item.action.onSelected();
                    }
                }
            });
        }

        b.setLayoutParams(buttonParams);
        b.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        b.setTextColor(textColors);
        b.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        buttonViews.add(b);
        buttonPanel.addView(b);
    }
}

private void addImageButton(Context c, final MenuItem2 item) {
    // The indicator is built from the item's iconResId and sits at the right edge, opposite the
    // text.
    EmbeddedImageIndicatorButton ib = EmbeddedImageIndicatorButton
            .create(getActivity(),
                    item.iconResId);
    // The image takes neither clicks nor focus, so touches reach the enclosing RelativeLayout row.
    ib.setClickable(false);
    ib.setFocusable(false);
    ib.setPadding(0, 0, 0, 0);
    ib.setBackgroundResource(R.drawable.transparent);
    RelativeLayout.LayoutParams ibParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                          LayoutParams.WRAP_CONTENT);
    ibParam.setMargins(0, 0, 0, 0);
    ibParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    ib.setLayoutParams(ibParam);

    FontTextView ft = new FontTextView(c, null, 0);
    RelativeLayout.LayoutParams ftParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                          LayoutParams.WRAP_CONTENT);
    ftParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    ft.setText(item.text);
    ft.setTextColor(textColors);

    RelativeLayout r = new RelativeLayout(c);
    // Without an action the row is never made clickable, although it still uses the pressed-state
    // background.
    if (item.action != null) {
        r.setClickable(true);
        r.setFocusable(true);
        r.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (item.action != null) {
                    item.action.onSelected();
                }
            }
        });
    }
    r.setLayoutParams(buttonParams);
    r.setGravity(Gravity.CENTER_VERTICAL);
    r.setBackgroundResource(R.drawable.bg_button_alert_sel);
    r.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    r.addView(ft);
    r.addView(ib);

    // Only the image is recorded here, not the row layout that is added to the panel.
    buttonViews.add(ib);
    buttonPanel.addView(r);
}

private View.OnClickListener cancelClickListener() {
    return new View.OnClickListener() {

        public void onClick(View v) {

            removeFrom(getBaseActivity());

        }
    };
}

@Override
protected FragmentTransaction createTransaction(BaseActivity sourceActivity) {
    FragmentTransaction ft = super.createTransaction(sourceActivity);
    // Only this transaction's enter and exit animations change; the rest comes from the base
    // transaction.
    ft.setCustomAnimations(R.anim.slide_menu_up_to_show, R.anim.slide_menu_down_to_hide);
    return ft;
}
}
