package com.evmevel;

/**
 * This class doesn't do anything.
 */
public final class EmptyMarker {
}
