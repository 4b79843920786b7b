/*
 * Holds fully qualified activity class names as constants; the name and alias entries both resolve
 * to MainActivity.
 */
package com.evmevel.activity;

public final class ActivityNames {

    public static final String mainActivityName = MainActivity.class.getName();
    public static final String mainActivityAlias = MainActivity.class.getName();
    public static final String shareQuestionActivityName = ShareQuestionActivity.class.getName();
}
