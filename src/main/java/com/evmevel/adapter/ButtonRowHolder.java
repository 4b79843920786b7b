/*
 * Caches a row's container and its left and right buttons.
 */
package com.evmevel.adapter;

import android.view.View;
import android.widget.Button;

public class ButtonRowHolder {

    public View container;
    Button rightButton;
    Button leftButton;

}
