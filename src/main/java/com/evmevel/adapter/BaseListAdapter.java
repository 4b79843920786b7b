package com.evmevel.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * This extends the base adapter to hold a list of items
 * and the ids of the selected ones.
 */
public abstract class BaseListAdapter extends BaseAdapter
{

	/**
	 * This returns the number of items in the adapter.
	 * @return an integer giving the number of objects
	 */
	@Override
	public int getCount()
	{
		
		// Items are null until setItems is first called, so the list then reports zero rows.
		return (null == items)
				? 0
				: items.size();
	
	}

	/**
	 * This returns the item at a given position,
	 * which can be used to cast a row to the
	 * right type of object.
	 * @param position the integer position of the object
	 */
	@Override
	public Object getItem(int position)
	{
		
		// With no items this returns null. With items set, an out-of-range position throws from
		// the list.
		return (null == items)
					? null
					: items.get(position);
	
	}

	/**
	 * This returns a long value of the position
	 * which we use to get the item.
	 */
	@Override
	public long getItemId(int position)
	{
		
		// The id is the position itself, so ids are not stable across setItems calls.
		return position;
	
	}
	
	/**
	 * This sets the items for this adapter.
	 * @param items a list of objects this represents
	 */
	public void setItems(List items)
	{
		
		// The list is kept by reference, and nothing here calls notifyDataSetChanged.
		this.items = items;
	
	}
	
	/**
	 * This adds a string to the list of selected items
	 * @param id this should be a tracking id for the object
	 */
	public void addSelected(String id)
	{
		
		// Duplicates are not checked, so adding an id twice counts it twice.
		selected.add(id);
	
	}
	
	/**
	 * This returns how many items in this adapter have been
	 * selected.
	 * @return an int value giving the number of selected items
	 */
	public int getSelectedCount()
	{
		
		return selected.size();
	
	}
	
	/**
	 * This returns a list of the selected items, which
	 * is the list of strings that are ids of the objects.
	 * @return the list of item ids
	 */
	public ArrayList getSelected()
	{
		
		// This is the live list, so changes by the caller alter the selection.
		return selected;
	
	}
	
	/**
	 * This clears the set of items selected from the adapter.
	 */
	public void clearSelected()
	{
		
		// Replaces the list instead of emptying it, so a list returned earlier keeps its contents.
		selected = new ArrayList();
	
	}

	/**
	 * This holds the list of objects for this adapter.
	 */
	private List items;
	
	/**
	 * This holds the currently selected items, which is
	 * a list of strings for the identifiers of those items.
	 */
	private ArrayList selected = new ArrayList();

}
