/*
 * Gathers the attribute id arrays for five custom views together with the index of each attribute
 * inside its array. Each index constant is named after its array and must equal the position of
 * its attribute in that array: CustomSlidingPanel_position is 2 because R.attr.position is the
 * third entry of CustomSlidingPanel. Reordering or inserting into an array without updating its
 * constants would make lookups by index return a different attribute.
 */
package com.evmevel;

/**
 * Styleable attribute indexes and attribute id arrays.
 */
public final class StyleableIds {

    // ActionBar/title
    public static final int ActionBar_title = 0;

    // CheckableButton/checked
    public static final int CheckableButton_checked = 0;

    // CustomSlidingPanel/addTabHostSize
    public static final int CustomSlidingPanel_addTabHostSize = 0;
    // CustomSlidingPanel/animationDuration
    public static final int CustomSlidingPanel_animationDuration = 1;
    // CustomSlidingPanel/closedHandle
    public static final int CustomSlidingPanel_closedHandle = 8;
    // CustomSlidingPanel/content
    public static final int CustomSlidingPanel_content = 4;
    // CustomSlidingPanel/handle
    public static final int CustomSlidingPanel_handle = 3;
    // CustomSlidingPanel/linearFlying
    public static final int CustomSlidingPanel_linearFlying = 5;
    // CustomSlidingPanel/openedHandle
    public static final int CustomSlidingPanel_openedHandle = 7;
    // CustomSlidingPanel/position
    public static final int CustomSlidingPanel_position = 2;
    // CustomSlidingPanel/weight
    public static final int CustomSlidingPanel_weight = 6;

    // FontTextView/bold
    public static final int FontTextView_bold = 0;

    // IndicatorButton/buttonBackground
    public static final int IndicatorButton_buttonBackground = 4;
    // IndicatorButton/buttonPaddingLeft
    public static final int IndicatorButton_buttonPaddingLeft = 2;
    // IndicatorButton/buttonPaddingRight
    public static final int IndicatorButton_buttonPaddingRight = 3;
    // IndicatorButton/buttonTitle
    public static final int IndicatorButton_buttonTitle = 8;
    // IndicatorButton/disabled
    public static final int IndicatorButton_disabled = 1;
    // IndicatorButton/enabled
    public static final int IndicatorButton_enabled = 0;
    // IndicatorButton/indicatorDisabledResource
    public static final int IndicatorButton_indicatorDisabledResource = 7;
    // IndicatorButton/indicatorResource
    public static final int IndicatorButton_indicatorResource = 6;
    // IndicatorButton/leftDrawable
    public static final int IndicatorButton_leftDrawable = 5;

    /**
     * Holds a single entry, so ActionBar_title is 0.
     */
    public static final int[] ActionBar = {
            R.attr.title
    };
    /**
     * Holds a single entry, so CheckableButton_checked is 0.
     */
    public static final int[] CheckableButton = {
            R.attr.checked
    };
    /**
     * This order fixes the CustomSlidingPanel_ indexes, from addTabHostSize at 0 to closedHandle
     * at 8. A new attribute should be appended at the end, or every later index must be updated.
     */
    public static final int[] CustomSlidingPanel = {
            R.attr.addTabHostSize, R.attr.animationDuration, R.attr.position,
            R.attr.handle, R.attr.content, R.attr.linearFlying, R.attr.weight,
            R.attr.openedHandle, R.attr.closedHandle
    };
    /**
     * Holds a single entry, so FontTextView_bold is 0.
     */
    public static final int[] FontTextView = {
            R.attr.bold
    };
    /**
     * This order runs from enabled at 0 to buttonTitle at 8 and matches the IndicatorButton_
     * constants, which are declared above in a different order.
     */
    public static final int[] IndicatorButton = {
            R.attr.enabled, R.attr.disabled, R.attr.buttonPaddingLeft,
            R.attr.buttonPaddingRight, R.attr.buttonBackground, R.attr.leftDrawable,
            R.attr.indicatorResource, R.attr.indicatorDisabledResource,
            R.attr.buttonTitle
    };

}
