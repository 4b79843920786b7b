/*
 * Scroll listener that shows the fixed header once the list has scrolled past its first item and
 * hides it again at the top.
 */
package com.evmevel.fragment;

import android.view.View;
import android.widget.AbsListView;

class QuestionDetailScrollListener implements AbsListView.OnScrollListener {

	QuestionDetailScrollListener(QuestionDetailTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		return;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem > 0) {
			// The visibility check avoids calling setVisibility on every scroll event when nothing
			// changes.
			if (this.fragment.fixedHeader.getVisibility() != View.VISIBLE)
				this.fragment.fixedHeader.setVisibility(View.VISIBLE);
		} else {
			if (View.GONE != this.fragment.fixedHeader.getVisibility())
				this.fragment.fixedHeader.setVisibility(View.GONE);
		}
	}

	final QuestionDetailTabFragment fragment;
}
