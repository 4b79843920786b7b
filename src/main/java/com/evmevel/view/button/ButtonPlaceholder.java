/*
 * An empty package-private class with no members and no behavior.
 */
package com.evmevel.view.button;

class ButtonPlaceholder {
}
