/*
 * Tracks selected list positions as Integer values in a set, and keeps a CheckBox's checked state
 * in step with that set when the box is toggled. The default set is synchronized; setSelected with
 * a Set replaces it.
 */
package com.evmevel.data.selection;

import android.view.View;
import android.widget.CheckBox;

import com.evmevel.adapter.ItemSelection;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class CheckBoxSelector implements ItemSelection {

	private View.OnClickListener clickListener;
	private Set selected;

	public CheckBoxSelector() {
		selected = Collections.synchronizedSet( new HashSet() );
	}

	/**
	 * Toggles first, so the optional click listener sees the box and the set already updated.
	 */
	public void onBoxClicked(CheckBox box, int position) {
		toggleBox(box, position);
		if (clickListener != null) {
			clickListener.onClick(box);
		}
	}

	public void toggleBox(CheckBox box, int position) {
		boolean newState = !box.isChecked();
		box.setChecked(newState);
		setSelected(position, newState);
	}
	
	@Override
	public void setSelected(int position, boolean value) {
		if (value) {
			select(position);
		} else {
			deselect(position);
		}
	}

	/**
	 * Replaces the whole set, so the given set is used as it is, without the synchronized wrapper.
	 */
	public void setSelected(Set selection) {
		this.selected = selection;
	}
	
	private void select(int position) {
		this.selected.add(position);
	}

	private void deselect(int position) {
		this.selected.remove(position);
	}

	@Override
	public int getSelectedCount() {
		return this.selected.size();
	}

	public boolean isSelected(int position) {
		return this.selected.contains(position);
	}

	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Returns the live set, so changes made through it show up in this selector.
	 */
	public Set getSelected() {
		return selected;
	}

	public void clearSelected() {
		this.selected.clear();
	}

}
