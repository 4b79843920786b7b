/*
 * Click listener that opens the image chooser of the ImageChangeFragment it was built with.
 */
package com.evmevel.fragment;

import android.view.View;

class ImageChangeClickListener implements View.OnClickListener
{
	final ImageChangeFragment imageFragment;
	
	ImageChangeClickListener(ImageChangeFragment imgFragment)
	{
		this.imageFragment=imgFragment;
	}

	@Override
	public void onClick(View v)
	{
		imageFragment.showChooser();
	}
}
