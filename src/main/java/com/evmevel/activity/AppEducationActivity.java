/*
 * Walks the user through a five-page tutorial in a view flipper, with one dot button per page.
 * currentPage is the single source of truth: showNextPage and showPreviousPage move it by one
 * within 0 to 4, animate the flipper in the matching direction, then redraw the dots and rebuild
 * the action bar. Dots before and at the current page are selected; earlier dots step back and
 * later dots step forward on tap, while the current dot has no listener. Touches go to a gesture
 * detector, and the back button does nothing.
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

public class AppEducationActivity extends BaseActivity {
	@SuppressWarnings("unused")
	static final String TAG = AppEducationActivity.class.getSimpleName();
	
	private FixedViewFlipper viewFlipper;
	private Animation nextInAnimation;
	private Animation nextOutAnimation;
	private Animation previousInAnimation;
	private Animation previousOutAnimation;

	private GestureDetector gestureDetector;

	private int currentPage;
	
	private ImageButton firstDot;
	private ImageButton secondDot;
	private ImageButton thirdDot;
	private ImageButton fourthDot;
	
	private ImageButton fifthDot;
	
	/**
	 * Ordered by page, so index i is page i; its length sets the page count that isLastPage
	 * checks.
	 */
	private ImageButton[] dots;
	
	@Override
	protected void configureActionBar(final ActionBar bar) {
		super.configureActionBar(bar);
		bar.setHomeAction(getHomeAction());
		refreshActionBar();
	}
	
	private void refreshActionBar() {
		initActionBar();
	}
	
	/**
	 * Clears the actions first so that refreshing after each page change doesn't stack duplicate
	 * actions.
	 */
	private void initActionBar() {
		getActionBarView().removeAllActions();
		getActionBarView().addAction(new ActionBarListener(this));
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndTitle(R.layout.app_education, R.string.titleVoteEducation);
		initViews();
	}

	private void initViews() {
		currentPage = 0;
		viewFlipper = (FixedViewFlipper) findViewById(R.id.viewFlipper);
		
		nextInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right_to_left);
		nextOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right_to_left);

		previousInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left_to_right);
		previousOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left_to_right);
		
		gestureDetector = new GestureDetector(new GestureListener(this));
		
		firstDot = (ImageButton) findViewById(R.id.dots1);
		secondDot = (ImageButton) findViewById(R.id.dots2);
		thirdDot = (ImageButton) findViewById(R.id.dots3);
		fourthDot = (ImageButton) findViewById(R.id.dots4);
		fifthDot = (ImageButton) findViewById(R.id.dots5);

		dots = new ImageButton[] {firstDot, secondDot, thirdDot, fourthDot, fifthDot};
		
		// Until updateDots first runs, every dot except the first advances one page per tap,
		// whichever dot is tapped.
		secondDot.setOnClickListener(nextClickListener);
		thirdDot.setOnClickListener(nextClickListener);
		fourthDot.setOnClickListener(nextClickListener);
		fifthDot.setOnClickListener(nextClickListener);
		
		firstDot.setSelected(true);
	}
	
	
	/**
	 * E.g. on page 2, dots 0 and 1 go back a page, dot 2 is selected with no listener, and dots 3
	 * and 4 are unselected and go forward. A tap always moves one page, not to the tapped dot.
	 */
	private void updateDots() {
		for (int i = 0; i < dots.length ; i++) {
			final ImageButton b = dots[i];
			if (i < currentPage) {
				b.setSelected(true);
				b.setOnClickListener(previousClickListener);
			}else{
				if (i > currentPage) {
					b.setSelected(false);
					b.setOnClickListener(nextClickListener);
				}else{
					b.setSelected(true);
					b.setOnClickListener(null);
				}
			}
		}
	}
	
	private int nextPageIndex() {
		return isLastPage() ? currentPage : currentPage + 1;
	}

	private boolean isLastPage() {
		return currentPage  == dots.length - 1;
	}

	private int previousPageIndex() {
		return currentPage == 0 ? 0 : currentPage - 1;
	}
	
	private View.OnClickListener nextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			showNextPage();
		}
	};
	
	private View.OnClickListener previousClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			showPreviousPage();
		}
	};
	
	final void showNextPage() {
		// On the last page the page stays put, but the dots and action bar are still refreshed.
		if (!isLastPage()) {
			currentPage = nextPageIndex();
			viewFlipper.setInAnimation(nextInAnimation);
			viewFlipper.setOutAnimation(nextOutAnimation);
			viewFlipper.showNext();
		}
		updateDots();
		refreshActionBar();
	}

	final void showPreviousPage() {
		if (currentPage > 0 ) {
			currentPage = previousPageIndex();
			viewFlipper.setInAnimation(previousInAnimation);
			viewFlipper.setOutAnimation(previousOutAnimation);
			viewFlipper.showPrevious();
		}
		updateDots();
		refreshActionBar();
	}
	
	
    /**
     * Returns the gesture detector's result in place of the activity's default touch handling.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent me) {
        return gestureDetector.onTouchEvent(me);
    }
    
    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }

}
