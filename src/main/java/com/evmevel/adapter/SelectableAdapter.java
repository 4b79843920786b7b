package com.evmevel.adapter;

/**
 * A list whose rows can be selected by position.
 */
public interface SelectableAdapter {

    void setItemSelected(int position, boolean selected);
}
