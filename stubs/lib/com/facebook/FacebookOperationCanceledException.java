/*
 * Stand-in for the Facebook SDK 3.x FacebookOperationCanceledException, which no registry serves
 * as a plain jar.
 */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
