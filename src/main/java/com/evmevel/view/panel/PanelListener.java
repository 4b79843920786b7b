package com.evmevel.view.panel;

/**
 * Marks a listener of a sliding panel.
 */
public interface PanelListener {
}
