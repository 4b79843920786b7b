/*
 * Home tab with ask and vote buttons that share one navigation listener, a third button handled by
 * HomeTabLaunchClickListener, and a logout menu item that calls the main activity's refresh.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.evmevel.R;
import com.evmevel.activity.MainActivity;
import com.evmevel.fragment.tabs.TabFragment;

public class HomeTabFragment extends TabFragment {
	
	{
		setHasOptionsMenu(true);
	}
	public HomeTabFragment() {
		super(R.layout.home, R.string.home);
	}

	@Override
	public View setupViews(View view, Bundle savedInstanceState) {
		MainActivity activity = (MainActivity) this.getActivity();
		HomeTabNavigationClickListener navListener = new HomeTabNavigationClickListener(
				this, activity);
		((ImageButton) view.findViewById(R.id.ButtonAsk)).setOnClickListener(navListener);
		((ImageButton) view.findViewById(R.id.ButtonVote)).setOnClickListener(navListener);
		((ImageButton) view.findViewById(R.id.whatIsEvmevel)).setOnClickListener(new HomeTabLaunchClickListener(this));
		return view;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_logout, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.oalogout:
			getMainActivity().refresh();
			break;
		
		}
		// Every item reports as handled, including unmatched ones, so super is never consulted.
		return true;
	}
}
