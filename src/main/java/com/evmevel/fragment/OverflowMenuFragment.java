/*
 * Builds a vertical popup menu at runtime from a list of MenuItem2 entries. Each item with
 * non-empty text gets one row holding a CheckableButton, with an optional indicator label on the
 * right. setupViews finds the panel and calls populateMenu, which loads sizes and colours, resets
 * the row lists and adds rows in list order with 1dp dividers between them. Indicators are kept in
 * order so callers can fetch one by index through getIndicator. The transaction that adds or
 * removes the menu carries open and close animations.
 */
package com.evmevel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.model.MenuItem2;
import com.evmevel.util.DisplayUtils;
import com.evmevel.util.StringUtil;
import com.evmevel.view.button.CheckableButton;

import java.util.ArrayList;
import java.util.List;

public class OverflowMenuFragment extends BaseFragment {
    /**
     * Pixel sizes that loadDimensions reads from dimension resources before any row is built.
     */
    private int verticalPadding;
    private int horizontalPadding;
    private int indicatorMargin;
    private int drawablePadding;
    private int dividerColor;
    private ColorStateList textColors;
    private LayoutInflater inflater;
    private ViewGroup buttonsPanel;
    private List<MenuItem2> items;
    private List<View> buttons;
    /**
     * Holds only the items that have an indicator, in row order. With items A (no indicator) and B
     * (indicator), getIndicator(0) returns B's label.
     */
    private List<TextView> indicators;
    /**
     * Each of these layout params objects is created once in loadDimensions and shared by every
     * row built from it.
     */
    private LinearLayout.LayoutParams buttonParams;
    private LinearLayout.LayoutParams dividerParams;
    private RelativeLayout.LayoutParams rowParams;
    private RelativeLayout.LayoutParams indicatorParams;

    public OverflowMenuFragment() {
        super(R.layout.overflow_menu_fragment);
    }

    /**
     * The no-argument constructor leaves items null, and populateMenu then closes the menu.
     */
    public OverflowMenuFragment(List<MenuItem2> menuItems) {
        this();
        items = menuItems;
    }

    @Override
    protected View setupViews(View fragmentView, Bundle savedInstanceState) {
        buttonsPanel = (ViewGroup) fragmentView.findViewById(R.id.buttonsPanel);
        populateMenu();
        return fragmentView;
    }

    private void populateMenu() {
        Activity activity = getActivity();
        if (activity != null) {
            // The inflater and dimensions must be set before addItem runs, since it reads all of
            // them.
            inflater = activity.getLayoutInflater();
            loadDimensions(activity);

            // Fresh lists on each populate, so a rebuilt view holds no references to rows from an
            // earlier view.
            buttons = new ArrayList<View>();
            indicators = new ArrayList<TextView>();
            if (items == null) {
                // Made again by the system without its items: nothing to offer, so it closes.
                removeFrom(getBaseActivity());
                return;
            }
            for (MenuItem2 item : items) {
                addItem(activity, item);
            }
        }
    }

    private void loadDimensions(Context c) {
        Resources r = c.getResources();
        if (r != null) {
            // getDimension returns pixels as a float; the cast drops the fraction.
            verticalPadding = (int) r.getDimension(R.dimen.common_margin_x_2_5);
            horizontalPadding = (int) r.getDimension(R.dimen.common_margin_x2);
            indicatorMargin = (int) r.getDimension(R.dimen.common_margin_x2);
            drawablePadding = (int) r.getDimension(R.dimen.common_margin_x2);
            // Divider height is 1dp converted to pixels for the current screen density.
            dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(c, 1));
            rowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            indicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dividerColor = r.getColor(R.color.overflow_menu_divider);
            textColors = r.getColorStateList(R.color.all_white);
        }
    }

    private void addItem(Context context, final MenuItem2 item) {
        Button button = new CheckableButton(context, null, 0);
        // An item with null or empty text gets a hidden button that is never added to the panel.
        // It adds no row and no divider, and it is not counted in buttons.
        if (StringUtil.isNullOrEmpty(item.text)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(item.text);
            button.setTextSize(14f);
            button.setGravity(Gravity.CENTER_VERTICAL);
            // A zero or negative icon id means no icon.
            if (item.iconResId > 0) {
                button.setCompoundDrawablesWithIntrinsicBounds(item.iconResId, 0, 0, 0);
                button.setCompoundDrawablePadding(drawablePadding);
            }
            if (item.action != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item.action is read again when the click happens, so the action in place
                        // at that moment is the one run.
                        if (item.action != null) {
                            item.action.onSelected();
                        }
                    }
                });
            }
            button.setLayoutParams(buttonParams);
            // Padding sits on the left, top and bottom only; the right side is left to the
            // indicator margin.
            button.setPadding(horizontalPadding, verticalPadding, 0, verticalPadding);
            button.setTextColor(textColors);

            RelativeLayout row = new RelativeLayout(context);
            row.setLayoutParams(rowParams);
            row.setGravity(Gravity.LEFT);
            row.addView(button);

            if (item.hasIndicator) {
                View indicatorLayout = inflater.inflate(R.layout.indicator_text, null);
                TextView indicator = (TextView)indicatorLayout.findViewById(R.id.indicatorText);
                // All indicators share one params object, so the rules and margin set next apply
                // to every indicator. Setting them again for later rows writes the same values.
                indicator.setLayoutParams(indicatorParams);
                indicatorParams.addRule(RelativeLayout.CENTER_VERTICAL);
                indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                indicatorParams.setMargins(0, 0, indicatorMargin, 0);
                indicators.add(indicator);
                row.addView(indicator);
            }

            // rows after the first are separated by a divider line
            if (buttons.size() > 0) {
                View divider = new View(context);
                divider.setLayoutParams(dividerParams);
                divider.setBackgroundColor(dividerColor);
                buttonsPanel.addView(divider);
            }
            // buttons grows only after the divider check, so the first visible row gets no divider
            // above it.
            buttons.add(button);
            buttonsPanel.addView(row);
        }
    }

    @Override
    protected FragmentTransaction createTransaction(BaseActivity baseActivity) {
        FragmentTransaction transaction = super.createTransaction(baseActivity);
        // The menu opens when it is added and closes when it is removed.
        transaction.setCustomAnimations(R.anim.overflow_menu_open, R.anim.overflow_menu_close);
        return transaction;
    }

    public TextView getIndicator(int position) {
        TextView indicator = null;
        // Returns null before the menu is populated or when position is past the last indicator.
        if (indicators != null && position < indicators.size()) {
            indicator = indicators.get(position);
        }
        return indicator;
    }
}
