/*
 * Two ways a list can accept choices: one item, or several.
 */
package com.evmevel.adapter;

public enum SelectionMode {
    SINGLE,
    MULTIPLE
}
