/*
 * Ties an AvatarLoader owner to an initially empty last-in, first-out stack.
 */
package com.evmevel.util;

import java.util.Stack;

class PendingStack {
    final AvatarLoader owner;
    Stack queue;

    PendingStack(AvatarLoader owner) {
        this.owner = owner;
        queue = new Stack();
    }
}
