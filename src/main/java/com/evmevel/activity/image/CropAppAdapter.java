/*
 * List adapter for the crop-app chooser dialog. Each row is inflated from the crop_selector layout
 * and shows one CropAppInfo's icon and label.
 */
package com.evmevel.activity.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.R;

import java.util.ArrayList;

public class CropAppAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    private ArrayList items;

    public CropAppAdapter(Context _context, ArrayList _items) {
        super(_context, R.layout.crop_selector, _items);
        items = _items;
        inflater = LayoutInflater.from(_context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Only a missing convertView is inflated, and with no
        // parent, so the row's root layout params from XML are not applied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.crop_selector, null);
        }

        CropAppInfo item = (CropAppInfo) items.get(position);

        if (item != null) {
            ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(item.icon);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.label);
        } else {
            // A null entry in the list yields a null row view instead of a filled one.
            convertView = null;
        }
        return convertView;
    }
}
