package com.evmevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.model.Country;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.view.items.SimpleItemHolder;

/**
 * This extends the base adapter and provides an adapter for the
 * list of countries, marking the selected country.
 */
public class CountryAdapter extends BaseListAdapter
{
	
	/**
	 * defaultCountry is static and preselects a country. If it is null, null is added to the
	 * selection and matches no country.
	 */
	public CountryAdapter(CallbackReceiver session, TextView name, TextView existingView, RelativeLayout container)
	{
		
		this.inflater = (LayoutInflater)session.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//save views
		this.nameView = name;
		this.otherView = existingView;
		this.container = container;
		this.session = session;
		
		//load countries, which reads session
		loadCountries();
		
		//check id
		addSelected(defaultCountry);
	
	}
	
	@Override
	public View getView(int position, View recycled, ViewGroup container)
	{
		
		View view = recycled;
		SimpleItemHolder holder;
		
		// A recycled view without a tag is inflated fresh. Otherwise its tag is a
		// SimpleItemHolder.
		if (null == recycled || null == recycled.getTag())
		{
			
			//inflate
			view = inflater.inflate(R.layout.categoryrow, null);
			
			//load views
			holder = new SimpleItemHolder();
			holder.container = (ViewGroup)view.findViewById(R.id.catrow);
			holder.titleView = (TextView)view.findViewById(R.id.catname);
			holder.iconView = (ImageView)view.findViewById(R.id.checkcat);
			view.setTag(holder);
			
		}
		else
		{
			
			//get holder
			holder = (SimpleItemHolder)view.getTag();
			
		}
		
		//check to hide
		holder.iconView.setVisibility(View.GONE);
		
		//cast
		Country country = (Country)getItem(position);
		holder.titleView.setText(country.getName());
		holder.container.setBackgroundColor(Color.BLACK);
		// Only the first selected id is compared. That country gets the check icon and a
		// transparent background, and every other row is black.
		if (getSelectedCount() > 0)
		{
			
			//check id
			if (country.getId().equals(getSelected().get(0)))
			{

				//check to show
				holder.iconView.setVisibility(View.VISIBLE);
				holder.container.setBackgroundColor(Color.TRANSPARENT);

			}	
			
		}
		
		//add behaviors
		holder.container.setClickable(true);
		// A new listener on each bind carries this row's country.
		holder.container.setOnClickListener(new ProfileSaveListener(this, country));
		
		//close view
		return view;
	
	}
	
	/**
	 * This loads the countries on a background thread.
	 */
	private void loadCountries()
	{
		
		//create loader
		Runnable loader = new ProfileLoader(this);
		new Thread(loader, "Countries").start();
	
	}
	
	String selectedName = "None";
	/**
	 * selectedCountry and defaultCountry are static, so every instance shares them.
	 */
	public static String selectedCountry;

	public static String defaultCountry;
	
	private LayoutInflater inflater;
	
	TextView nameView;
	
	TextView otherView;
	
	RelativeLayout container;
	
	CallbackReceiver session;
	
}
