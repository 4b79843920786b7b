package com.evmevel.adapter;

import android.view.View;

import com.evmevel.activity.EditUserProfile;
import com.evmevel.analytics.Analytics;
import com.evmevel.model.Region;

/**
 * This handles clicks on a region row. The clicked
 * region becomes the selected one and the selection
 * layout is closed.
 */
class RegionClickListener implements View.OnClickListener
{

	/**
	 * This saves the containing list and assigned item.
	 * @param owner the containing list
	 * @param item the selected item
	 */
	RegionClickListener(RegionAdapter owner, Region item)
	{
		
		this.owner = owner;
		this.item = item;
	
	}
	
	/**
	 * This is called whenever the user clicks on a region.
	 * @param view this is the view that is clicked
	 */
	@Override
	public void onClick(View view) 
	{

		//select the region
        owner.clearSelected();
        // Clearing and then adding leaves this region as the only selection, which is what
        // getView's first-id check expects.
        owner.addSelected(item.getId().toString());
        owner.selectedName = item.getName().toString();
        // Also sets the static value, so the next RegionAdapter preselects this region.
        RegionAdapter.selectedRegion = item.getId().toString();
        // The session's context must be an EditUserProfile for the closing cast below.
        owner.nameView.setText(owner.selectedName);

        //track event
        Analytics.logChangeState();

        //close the selection
        ((EditUserProfile)owner.session.getContext()).closeSelectionLayout(owner.container, false);


    }
	
	/**
	 * This is the containing list.
	 */
	final RegionAdapter owner;
	
	/**
	 * This is the region that is selected on the click.
	 */
	final Region item;
	

}
