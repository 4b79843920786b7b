/*
 * Holds one crop app's launch intent, display label and icon for the chooser.
 */
package com.evmevel.activity.image;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropAppInfo {
    public Intent intent;
    public CharSequence label;
    public Drawable icon;
}
