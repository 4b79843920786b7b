package com.evmevel.util;

import java.util.Stack;

class PendingStack {
    final AvatarLoader owner;
    Stack pending;

    PendingStack(AvatarLoader owner) {
        this.owner = owner;
        pending = new Stack();
    }
}
