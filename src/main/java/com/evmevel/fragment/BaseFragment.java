/*
 * Base for fragments hosted by a BaseActivity. It inflates the layout id passed to the constructor
 * and hands the view to the subclass's setupViews along with any saved state. Showing and removing
 * both go through createTransaction, so a subclass that overrides it changes both the same way.
 */
package com.evmevel.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evmevel.activity.BaseActivity;
import com.evmevel.service.CallbackReceiver;

public abstract class BaseFragment extends Fragment {
	private int layoutId;

	public BaseFragment(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	public void onAttach(Activity activity) {
		if (!(getActivity() instanceof BaseActivity))
			throw new RuntimeException(
					"activity must be an instance of BaseActivity to host a BaseFragment");

		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves the view detached, since the fragment manager adds it to the
		// container itself; the container only supplies layout parameters.
		final View inflated = inflater.inflate(layoutId, container, false);
	
		return setupViews(inflated, savedInstanceState);
	}

	protected abstract View setupViews(View inflated, Bundle savedInstanceState);

	protected void hideSoftInput(final EditText editText)
	{
		if (getActivity() != null)
		{
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	
	/**
	 * Convenience method for getActivity()
	 */
	public BaseActivity getBaseActivity()
	{
		return (BaseActivity) getActivity();
	}
	

	protected CallbackReceiver getCallbackReceiver() {
		// Yields null while the fragment has no activity, so callers must accept a null receiver.
		return getActivity() == null ? null : getBaseActivity().getHttpService();
	}

	/**
	 * The transaction that places or removes this fragment; subclasses add their animations.
	 */
	protected FragmentTransaction createTransaction(BaseActivity activity) {
		return activity.getSupportFragmentManager().beginTransaction();
	}

	/**
	 * The transaction is committed right away, with no back-stack entry.
	 */
	public void showIn(BaseActivity activity, int containerId) {
		createTransaction(activity).add(containerId, this).commit();
	}

	public void removeFrom(BaseActivity activity) {
		createTransaction(activity).remove(this).commit();
	}

	/**
	 * The host asks the fragment in front first; true means the fragment took the back press.
	 */
	public boolean onBackPressed() {
		return false;
	}


}
