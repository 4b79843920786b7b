package com.evmevel.util;

/** Where a server command's flag applies: every screen, or only the ask screen. */
public enum FlagScope {
    ALL, ASK
}
