/*
 * Defines string constants, each formed by appending a dot and an upper-case suffix such as
 * LOAD_LOGIN or LOAD_ME_TAB to ActivityLauncher.packageNameConstant. Every value therefore shares
 * that prefix and differs only in its suffix.
 */
package com.evmevel.activity;

public final class LoadActions {
    public static final String LOAD_HOME_TAB_ACTION = ActivityLauncher.packageNameConstant + ".LOAD_HOME_TAB";
    public static final String LOAD_LOGIN_ACTION = ActivityLauncher.packageNameConstant + ".LOAD_LOGIN";
    public static final String LOAD_REGISTER_ACTION = ActivityLauncher.packageNameConstant + ".LOAD_REGISTER";
    public static final String LOAD_ASK_TAB_ACTION = ActivityLauncher.packageNameConstant + ".LOAD_ASK_TAB";
    public static final String LOAD_VOTE_TAB_ACTION = ActivityLauncher.packageNameConstant + ".LOAD_VOTE_TAB";
    public static final String LOAD_RESULTS_TAB_ACTION = ActivityLauncher.packageNameConstant + ".LOAD_RESULTS_TAB";
    public static final String LOAD_ME_TAB_ACTION = ActivityLauncher.packageNameConstant + ".LOAD_ME_TAB";
    public static final String LOAD_QUESTION_DETAIL_SUB_TAB_ACTION = ActivityLauncher.packageNameConstant + ".LOAD_QUESTION_DETAIL_SUB_TAB";
}
