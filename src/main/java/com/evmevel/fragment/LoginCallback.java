package com.evmevel.fragment;

/**
 * Told the outcome of the Twitter sign-in panel (TwitterXAuthFragment).
 */
public interface LoginCallback {

    void onLoginSucceeded();

    void onLoginFailed();
}
