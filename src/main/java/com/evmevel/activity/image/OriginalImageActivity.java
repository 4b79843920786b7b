/*
 * Shows one image full screen, taken from the launching intent's extras. A URL under "imageUrlBig"
 * is loaded by ImageLoader with caching off; only without it is a Bitmap under "I_B" used. When
 * "finish_touch" is true, tapping the image closes the screen without an exit animation.
 */
package com.evmevel.activity.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.util.ImageLoader;

public class OriginalImageActivity extends BaseActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setLayout(R.layout.image_viewer);
        
        Intent intent = getIntent();
        Bundle extras=intent.getExtras();
        // With no extras the view stays empty and taps do nothing.
        if(extras!=null){
        	ImageView imageHolder=(ImageView)findViewById(R.id.originalImageView);
        	
        	if(extras.containsKey("finish_touch")
        			&& extras.getBoolean("finish_touch")){
        		imageHolder.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					finish();
    					OriginalImageActivity.this.overridePendingTransition(0, 0);
    				}
    			});
        	}
        	// A URL takes precedence over a bitmap when both are present, and the URL is also
        	// stored as the view's tag.
        	if(extras.containsKey("imageUrlBig")){
        		String imaBigUrl=extras.getString("imageUrlBig");
        		imageHolder.setTag(imaBigUrl);
        		ImageLoader imageLoader=new ImageLoader();
        		// The full-size image is fetched fresh each time instead of being kept in the
        		// loader's cache.
        		imageLoader.setCaching(false);
        		imageLoader.load(this, imaBigUrl, imageHolder);
        	}
        	else if(extras.containsKey("I_B")){
        		Bitmap bitmap=extras.getParcelable("I_B");
        		imageHolder.setImageBitmap(bitmap);
        	}
        }
	}
}
