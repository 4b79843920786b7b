/*
 * Contract for adapters that mark rows selected by position and report how many are selected.
 */
package com.evmevel.adapter;

public interface ItemSelection {

    void setSelected(int pos, boolean isSelected);

    int getSelectedCount();

}
