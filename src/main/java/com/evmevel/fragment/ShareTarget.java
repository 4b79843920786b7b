/*
 * Holder pairing a share option's icon and label with its intent.
 */
package com.evmevel.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class ShareTarget {
    public Drawable icon;
    public CharSequence label;
    public Intent intent;
}
