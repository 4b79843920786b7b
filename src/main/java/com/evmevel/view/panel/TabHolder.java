package com.evmevel.view.panel;

import android.view.View;

import com.evmevel.view.button.IndicatorButton;

/**
 * Pairs a tab button with its content view inside the owning widget.
 */
public class TabHolder {

	IndicatorButton button;

	View panelView;

	final SlidingTabWidget owner;

	public TabHolder(SlidingTabWidget owner, IndicatorButton button,
			int panelLayout) {
		super();
		this.owner = owner;
		this.button = button;
		bindPanel(panelLayout);
	}

	/**
	 * Looks up the tab's panel in the owner and hides it.
	 */
	private void bindPanel(int panelLayout) {
		// The id must name a view already inside the owner. Each content view starts hidden.
		this.panelView = owner.findViewById(panelLayout);
		panelView.setVisibility(View.GONE);
	}

}
