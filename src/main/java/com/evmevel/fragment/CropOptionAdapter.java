/*
 * ArrayAdapter that shows each ShareTarget of the given list as a row with its icon and label,
 * inflated from the crop_selector layout.
 */
package com.evmevel.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.R;

import java.util.ArrayList;

public class CropOptionAdapter extends ArrayAdapter
{
	private ArrayList options;
	private LayoutInflater inflater;
	
	public CropOptionAdapter(Context context, ArrayList options)
	{
		super(context, R.layout.crop_selector, options);
		this.options = options;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is reused as it is; only a missing one is inflated, and in both cases its
		// icon and name are overwritten for the current position.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.crop_selector, null);
		// Items are cast to ShareTarget, so the list passed to the constructor must hold only that
		// type.
		ShareTarget cropOptionData = (ShareTarget) options.get(position);
		if (cropOptionData != null)
		{
			((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(cropOptionData.icon);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(cropOptionData.label);
		}
		else 
			convertView = null;
		return convertView;
	}
}
