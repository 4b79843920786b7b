/*
 * Empty package-private class with no members.
 */
package com.evmevel.view.popup;

class UnusedPlaceholder {
}
