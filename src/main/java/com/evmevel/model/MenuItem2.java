package com.evmevel.model;

/**
 * An item of the pop-up menus: its text or image, an icon, and its action.
 */
public class MenuItem2 {
    public String text;
    public int iconResId;
    public MenuAction action;
    /**
     * True shows the item as an image button of the icon alone.
     */
    public boolean imageItem;
    public boolean hasIndicator;
}
