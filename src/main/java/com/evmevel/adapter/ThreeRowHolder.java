/*
 * Groups a header holder with the top and bottom action rows.
 */
package com.evmevel.adapter;

import com.evmevel.view.items.ActionItemHolder;

public class ThreeRowHolder {

    public HeaderViewHolder header;
    public ActionItemHolder topRow;
    public ActionItemHolder bottomRow;

}
