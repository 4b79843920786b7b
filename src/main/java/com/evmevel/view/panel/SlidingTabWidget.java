/*
 * Tab bar plus one collapsible panel: each tab links a tag to an IndicatorButton in the bar and to
 * a child view inside the panel. onFinishInflate finds the bar and panel, which the layout is
 * required to have, and hides the panel. addTab builds a button, wraps it into the bar and records
 * it by tag. One shared TabClickListener sends every click to onTabClicked. That method uses
 * selectedTag to decide whether to open the panel, close it, or swap which child view is shown.
 * Tabs can only be added after inflation, because the tag map and bar are set up there.
 */
package com.evmevel.view.panel;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmevel.R;
import com.evmevel.view.button.IndicatorButton;

import java.util.HashMap;
import java.util.Map;

public class SlidingTabWidget extends FrameLayout {

	/**
	 * Resource ids of the two required children; a missing child makes onFinishInflate throw.
	 */
	private int tabBarId = R.id.slidingTabBar;

	private int panelId = R.id.slidingPanel;

	private View.OnClickListener clickListener;

	/**
	 * Maps each button tag String to its TabHolder; a duplicate tag replaces the earlier holder,
	 * but the earlier button stays in the bar.
	 */
	private Map tabs;

	private LinearLayout tabBar;

	/**
	 * Null whenever the panel is closed, which onTabClicked reads as "open on next click".
	 */
	private String selectedTag;

	/**
	 * Package-private so PanelShowListener can make it visible.
	 */
	ViewGroup panel;

	private Animation.AnimationListener showListener;

	private Animation.AnimationListener hideListener;

	public SlidingTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		tabs = new HashMap(4);
		findTabBar();
		findPanel();
	}

	/**
	 * Looks up the tab bar child; the layout must provide it.
	 */
	private void findTabBar() {
		tabBar = (LinearLayout) findViewById(tabBarId);
		if (tabBar == null) {
			// The id's entry name is looked up only to build the error message.
			String name = getResources().getResourceEntryName(tabBarId);
			throw new RuntimeException(
					"Your Panel must have a child View whose id attribute is 'R.id."
							+ name + "'");

		}
	}

	private void findPanel() {

		panel = (ViewGroup) findViewById(panelId);
		if (panel == null) {
			String name = getResources().getResourceEntryName(panelId);
			throw new RuntimeException(
					"Your Panel must have a child View whose id attribute is 'R.id."
							+ name + "'");
		}

		// The panel starts collapsed; only showPanel makes it visible again.
		panel.setVisibility(View.GONE);
	}

	public IndicatorButton addTab(String tag, String label, int iconId,
			int iconRes, int panelRes, int weight, int enabledBackgroundId,
			int disabledBackgroundId, int defaultVisibilityId) {
		// Defaults the title to "0" and the selected-background flag to false.
		return addTabWithOptions(tag, label, iconId, iconRes, panelRes,
				"0", false, weight, enabledBackgroundId, disabledBackgroundId,
				defaultVisibilityId);
	}

	public IndicatorButton addTabWithOptions(String tag, String label,
			int iconId, int iconRes, int panelRes, String title,
			boolean selectedBackgroundId, int weight, int enabledBackgroundId,
			int disabledBackgroundId, int defaultVisibilityId) {
		IndicatorButton button = createButton(tag, label, iconId, iconRes,
				title, selectedBackgroundId, enabledBackgroundId,
				disabledBackgroundId, defaultVisibilityId);
		// TabHolder finds panelRes with this widget's findViewById and hides it, so panelRes must
		// name a view already inflated inside this widget.
		TabHolder tab = new TabHolder(this, button, panelRes);
		addTabView(tab, weight);
		return button;
	}

	private IndicatorButton createButton(String tag, String label,
			int iconId, int iconRes, String title,
			boolean selectedBackgroundId, int enabledBackgroundId,
			int disabledBackgroundId, int defaultVisibilityId) {
		IndicatorButton button = new IndicatorButton(getContext(), iconId,
				title, selectedBackgroundId, label, enabledBackgroundId,
				disabledBackgroundId, defaultVisibilityId);
		button.setOnClickListener(getClickListener());
		button.setLeftDrawable(iconRes);

		// A labelled button gets padding 7,0,0,0; an icon-only button gets 15,0,0,3.
		if (label != null) {
			button.setButtonPadding(7, 0, 0, 0);
		} else {
			button.setButtonPadding(15, 0, 0, 3);
		}
		// The tag is both the map key and what onTabClicked reads back from the clicked view.
		button.setTag(tag);
		return button;
	}

	/**
	 * Wraps a tab button in a centered container for the tab bar.
	 */
	private View wrapTab(IndicatorButton button, int weight) {
		RelativeLayout relative = new RelativeLayout(getContext());
		relative.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The weight splits the bar's spare width among the wrappers, measured against the total
		// given to setTabBarWeightSum.
		wrapParams.weight = weight;
		wrapParams.gravity = Gravity.CENTER_HORIZONTAL;
		wrapParams.setMargins(0, 4, 0, 0);
		relative.setLayoutParams(wrapParams);
		relative.addView(button);
		return relative;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return super.onSaveInstanceState();
	}

	private void addTabView(TabHolder tab, int weight) {
		tabs.put(tab.button.getTag(), tab);
		tabBar.addView(wrapTab(tab.button, weight));
	}

	private View.OnClickListener getClickListener() {
		// Created once and shared by every tab button.
		if (clickListener == null) {
			clickListener = new TabClickListener(this);
		}
		return clickListener;
	}

	final void onTabClicked(View v) {
		String futureTag = (String) v.getTag();

		// Example with tabs A and B: A clicked while nothing is selected opens the panel; B
		// clicked next swaps the shown view; B clicked again closes the panel.
		if (selectedTag == null) {
			selectTab(v, futureTag);
		} else if (futureTag.equals(selectedTag)) {
			deselectTab(v);
		} else {
			switchTab(v, futureTag);
		}
	}

	public void deselectTab(View v) {
		v.setSelected(false);
		// When selectedTag is null, the HashMap lookup returns null and the guard skips the hide.
		TabHolder previous = (TabHolder) tabs.get(selectedTag);
		if (previous != null) {
			previous.panelView.setVisibility(View.GONE);
		}

		hidePanel();
		// Clearing the tag makes the next click take the selectTab branch.
		selectedTag = null;
	}

	private void selectTab(View v, String futureTag) {
		v.setSelected(true);

		// Only reached with selectedTag null, so this lookup finds nothing and the guard skips.
		TabHolder previous = (TabHolder) tabs.get(selectedTag);
		if (previous != null) {
			previous.panelView.setVisibility(View.GONE);
		}
		// The tag comes from a registered button, so a holder is expected here.
		TabHolder future = (TabHolder) tabs.get(futureTag);
		future.panelView.setVisibility(View.VISIBLE);
		showPanel();
		selectedTag = futureTag;
	}

	/**
	 * The panel is already open, so views are swapped without any animation and the old button is
	 * deselected directly.
	 */
	private void switchTab(View v, String futureTag) {
		v.setSelected(true);

		TabHolder previous = (TabHolder) tabs.get(selectedTag);
		previous.button.setSelected(false);
		previous.panelView.setVisibility(View.GONE);

		TabHolder future = (TabHolder) tabs.get(futureTag);
		future.panelView.setVisibility(View.VISIBLE);
		selectedTag = futureTag;
	}

	private void showPanel() {
		// animate the panel in from top
		panel.setVisibility(View.VISIBLE);
		// The panel is made visible before animating; the show listener also makes it visible when
		// the animation starts.
		com.evmevel.animation.LayoutAnimationHelper
				.animateLayoutInFromTop(panel, getContext(), getShowListener());
	}

	private void hidePanel() {
		// animate the panel out to top
		com.evmevel.animation.LayoutAnimationHelper
				.animateLayoutOutToTop(panel, getContext(), getHideListener());
	}

	private Animation.AnimationListener getHideListener() {
		// Created lazily and reused for every hide.
		if (hideListener == null) {
			hideListener = new PanelHideListener(this);
		}
		return hideListener;
	}

	private Animation.AnimationListener getShowListener() {
		if (showListener == null) {
			showListener = new PanelShowListener(this);
		}
		return showListener;
	}

	public View getSelectedView() {
		// Returns the selected tab's button, or null when the panel is closed.
		return selectedTag != null ? ((TabHolder) tabs.get(selectedTag)).button
				: null;
	}

	public void setTabBarWeightSum(int quartets) {
		tabBar.setWeightSum(quartets);
	}
}
