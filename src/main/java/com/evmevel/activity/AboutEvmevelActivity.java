/*
 * Shows a flipping panel of pages with four dot buttons marking the current page. Touches go to a
 * GestureDetector built with an AboutFlingListener, and dot clicks go to a forward or a back
 * listener. showNext and showPrevious set the slide animations, move currentIndex with
 * wrap-around, flip the view and then redraw the dots. currentIndex is kept in step with the
 * flipper because both change together in those two methods.
 */
package com.evmevel.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.evmevel.R;
import com.evmevel.view.bar.ActionBar;
import com.evmevel.view.panel.FixedViewFlipper;

public class AboutEvmevelActivity extends BaseActivity {

	static final String TAG = AboutEvmevelActivity.class.getSimpleName();

	private int currentIndex;
	private FixedViewFlipper viewFlipper;
	private Animation slideInRight;
	private Animation slideOutRight;
	private Animation slideInLeft;
	private Animation slideOutLeft;
	private GestureDetector gestureDetector;
	private ImageButton firstDot;
	private ImageButton secondDot;
	private ImageButton thirdDot;
	private ImageButton fourthDot;
	private ImageButton[] dots;
	
	private View.OnClickListener forwardListener = new AboutFirstButtonListener(this);
	private View.OnClickListener backListener = new AboutSecondButtonListener(this);
	
	@Override
	protected void configureActionBar(ActionBar actionBar) {
		super.configureActionBar(actionBar);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndTitle(R.layout.about_oa, R.string.titleEducation);
		initViews();
	}
	
	/**
	 * Starts at index 0 with the first dot selected. The three later dots get the forward listener
	 * because they all lie after page 0, and the first dot has no listener until updateDots runs.
	 */
	private void initViews() {
		this.currentIndex = 0;
		viewFlipper = (FixedViewFlipper) findViewById(R.id.viewFlipper);
		slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right_to_left);
		slideOutRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_right_to_left);
		slideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left_to_right);
		slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_left_to_right);
		gestureDetector = new GestureDetector(new AboutFlingListener(this));
		firstDot = (ImageButton) findViewById(R.id.dots1);
		secondDot = (ImageButton) findViewById(R.id.dots2);
		thirdDot = (ImageButton) findViewById(R.id.dots3);
		fourthDot = (ImageButton) findViewById(R.id.dots4);
		dots = new ImageButton[]{firstDot, secondDot, thirdDot, fourthDot};
		secondDot.setOnClickListener(forwardListener);
		thirdDot.setOnClickListener(forwardListener);
		fourthDot.setOnClickListener(forwardListener);
		firstDot.setSelected(true);
	}
	
	/**
	 * Gives each dot a role relative to currentIndex: dots before it take the back listener, dots
	 * after it take the forward listener, and the current dot is selected with its listener
	 * removed. Example: at index 2, dots 0 and 1 go back and dot 3 goes forward.
	 */
	private void updateDots() {
		for (int i = 0; i < dots.length; i++) {
			ImageButton dot = dots[i];
			if (i < this.currentIndex) {
				dot.setSelected(false);
				dot.setOnClickListener(backListener);
			} else if (i > this.currentIndex) {
				dot.setSelected(false);
				dot.setOnClickListener(forwardListener);
			} else {
				dot.setSelected(true);
				dot.setOnClickListener(null);
			}
		}
	}
	
	/**
	 * Wraps from the last dot to the first, so with four dots index 3 goes to 0.
	 */
	private int nextIndex() {
		return (this.currentIndex == dots.length - 1) ? 0 : this.currentIndex + 1;
	}
	
	/**
	 * Wraps from the first dot to the last, so with four dots index 0 goes to 3.
	 */
	private int previousIndex() {
		return (this.currentIndex == 0) ? dots.length - 1 : this.currentIndex - 1;
	}
	
	final void showNext() {
		// The animations are set before the flip so that this move uses the right-to-left slide;
		// updateDots runs after currentIndex has moved.
		viewFlipper.setInAnimation(slideInRight);
		viewFlipper.setOutAnimation(slideOutRight);
		this.currentIndex = nextIndex();
		viewFlipper.showNext();
		updateDots();
	}
	
	final void showPrevious() {
		viewFlipper.setInAnimation(slideInLeft);
		viewFlipper.setOutAnimation(slideOutLeft);
		this.currentIndex = previousIndex();
		viewFlipper.showPrevious();
		updateDots();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is handed to the gesture detector, and its result is returned, so touches it
		// does not consume report false.
		return gestureDetector.onTouchEvent(event);
	}
}
