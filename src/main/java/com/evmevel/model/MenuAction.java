package com.evmevel.model;

/**
 * What a menu item does when it is picked.
 */
public interface MenuAction {
    void onSelected();
}
