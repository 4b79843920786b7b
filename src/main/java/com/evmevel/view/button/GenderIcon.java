package com.evmevel.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evmevel.UserSession;
import com.evmevel.R;
import com.evmevel.util.StringUtil;

/**
 * Custom Gender icon view:
 */
public class GenderIcon extends ImageView {

	//define gender states
	private static final int[] MALE_STATE = {R.attr.state_gender_male};
	private static final int[] FEMALE_STATE = {R.attr.state_gender_female};

	/**
	 * 1 for male, 0 for any other value, including empty.
	 */
	private int genderIsMale;
	private boolean genderStateSet = false;

	public GenderIcon(Context context) {
		super(context);
		initGenderState(context);
	}

	public GenderIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGenderState(context);
	}

	public GenderIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGenderState(context);
	}

	/*
	 * initializes the gender state of the view from the session's gender
	 * @param context the view's context
	 */
	protected void initGenderState(final Context context) {
		// Case-insensitive: "Male" counts as male; any other non-empty value gives the female
		// state. Set first, as setGenderState builds the drawable state from it.
		this.genderIsMale = "male".equalsIgnoreCase(UserSession.getInstance().getGender()) ? 1 : 0;
		// The gender state is added only when the session has a gender; with none, the plain image
		// states are used.
		if(!StringUtil.isNullOrEmpty(UserSession.getInstance().getGender())){
			setGenderState(true);
		}
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		//If no need to add any extra
		if (!genderStateSet) {
			return super.onCreateDrawableState(extraSpace);
		}

		// extraSpace + 1 reserves room for the single gender state merged below.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if(genderIsMale==0){
			mergeDrawableStates(drawableState, FEMALE_STATE);
		}else{
			mergeDrawableStates(drawableState, MALE_STATE);
		}
		return drawableState;
	}

	public void setGenderState(boolean gender) {
		// Refreshes only when the flag changes, so repeated calls do not rebuild the drawable
		// state.
		if (this.genderStateSet != gender) {
			this.genderStateSet = gender;
			refreshDrawableState();
		}
	}
}
