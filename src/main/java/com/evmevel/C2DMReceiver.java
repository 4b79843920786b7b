/*
 * Concrete push receiver that takes all of its behavior from BaseC2DMReceiver.
 */
package com.evmevel;

import com.evmevel.push.BaseC2DMReceiver;

public class C2DMReceiver extends BaseC2DMReceiver {
}
