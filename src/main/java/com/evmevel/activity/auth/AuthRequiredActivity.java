/*
 * An empty BaseActivity subclass that adds no fields or methods.
 */
package com.evmevel.activity.auth;

import com.evmevel.activity.BaseActivity;

public class AuthRequiredActivity extends BaseActivity
{ 
}
