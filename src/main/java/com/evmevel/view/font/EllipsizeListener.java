package com.evmevel.view.font;

/**
 * This Interface is used to listen to when the text gets ellipsized
 */
public interface EllipsizeListener {

    /**
     * Receives the new state, and only when it differs from the previous one.
     */
    void onEllipsizeChanged(boolean ellipsized);

}
