package com.evmevel.push;

/** Push settings: the C2DM sender account the app registers for, whose messages it receives. */
public final class PushConfig {

    public static final String SENDER_ID = "YOUR_C2DM_SENDER_ID";

    private PushConfig() {
    }
}
