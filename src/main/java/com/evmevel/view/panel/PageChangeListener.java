package com.evmevel.view.panel;

import android.support.v4.view.ViewPager;

/**
 * Remembers which page of a ViewPager shows.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private int currentPage;

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
	}

	public int getCurrentPage() {
		return currentPage;
	}
}
