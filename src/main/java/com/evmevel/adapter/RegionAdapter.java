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
import com.evmevel.model.Region;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.view.items.SimpleItemHolder;

/**
 * This extends the base adapter and provides an adapter for the
 * list of regions of a country, marking the selected region.
 */
public class RegionAdapter extends BaseListAdapter
{
	
	/**
	 * The selection starts from the static selectedRegion, so the region chosen last in any
	 * instance is preselected.
	 */
	public RegionAdapter(CallbackReceiver session, String country, TextView nameView, RelativeLayout container)
	{
		
		this.inflater = (LayoutInflater)session.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//save views
		this.nameView = nameView;
		this.container = container;
		this.session = session;
		
		//load regions, which reads session
		loadRegions(country);
		
		//check id
		addSelected(selectedRegion);
	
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
		Region region = (Region)getItem(position);
		holder.titleView.setText(region.getName());
		holder.container.setBackgroundColor(Color.BLACK);
		// Only the first selected id is compared. That region gets the check icon and a
		// transparent background, and every other row is black.
		if (getSelectedCount() > 0)
		{
			
			//check id
			if (region.getId().equals(getSelected().get(0)))
			{

				//check to show
				holder.iconView.setVisibility(View.VISIBLE);
				holder.container.setBackgroundColor(Color.TRANSPARENT);

			}	
			
		}
		
		//add behaviors
		holder.container.setClickable(true);
		// A new listener on each bind carries this row's region.
		holder.container.setOnClickListener(new RegionClickListener(this, region));
		
		//close view
		return view;
	
	}
	
	/**
	 * This loads the regions of a country on a background thread.
	 */
	private void loadRegions(String country)
	{
		
		//create loader
		Runnable loader = new RegionFetchTask(this, country);
		new Thread(loader, "Regions").start();
	
	}

	String selectedName = "None";
	/**
	 * Static, so it is shared by all instances and survives after the adapter is gone.
	 */
	public static String selectedRegion;

	private LayoutInflater inflater;
	
	TextView nameView;
	
	RelativeLayout container;
	
	CallbackReceiver session;
	
}
