/*
 * Stand-in for the Facebook SDK 3.x SessionAuthorizationType, which no registry serves as a plain
 * jar.
 */
package com.facebook.internal;

public enum SessionAuthorizationType {
    READ,
    PUBLISH
}
