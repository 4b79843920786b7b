/*
 * In CORRECT mode, finished downloads only update views still bound to their task.
 */
package com.evmevel.util;

public enum ImageLoadState {
    NO_ASYNC_TASK, NO_DOWNLOADED_DRAWABLE, CORRECT;
}
