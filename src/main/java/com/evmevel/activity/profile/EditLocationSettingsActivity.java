/*
 * Shows the user's country and region and lets each be changed through a list picker. The current
 * pair arrives as parcelable "country" and "region" extras. Tapping a row starts a picker, whose
 * result comes back through onActivityResult under request code 9 for countries and 10 for
 * regions. A changed pick updates the labels and is saved at once by its own task, and any task
 * still running is cancelled on destroy.
 */
package com.evmevel.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.Navigator;
import com.evmevel.model.Country;
import com.evmevel.model.Region;
import com.evmevel.task.SaveCountryTask;
import com.evmevel.task.SaveRegionTask;

public class EditLocationSettingsActivity extends BaseActivity {
	
	private Country country;
	private Region region;
	
	private TextView countryView;
	private TextView regionView;
	
	private SaveCountryTask countrySaveTask;
	private SaveRegionTask regionSaveTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndTitle(R.layout.edit_location_settings, R.string.location);
		
		initViews();
		loadSelection();
		showSelection();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (countrySaveTask != null) {
			countrySaveTask.cancelTask(true);
		}
		if (regionSaveTask != null) {
			regionSaveTask.cancelTask(true);
		}
	}
	
	private void loadSelection() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("country")) {
				country = extras.getParcelable("country");
			}
			if (extras.containsKey("region")) {
				region = extras.getParcelable("region");
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK from one of the two pickers is handled here; other result codes break
		// out and, like unknown request codes, go to the superclass.
		switch (requestCode) {
		case 9: // country selection
			switch (resultCode) {
			case RESULT_OK:
				onCountryPicked(data);
				return;
			}
		break;
		case 10: // region selection
			switch (resultCode) {
			case RESULT_OK:
				onRegionPicked(data);
				return;
			}
		break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void initViews() {
		countryView = (TextView)findViewById(R.id.countryName);
		regionView = (TextView)findViewById(R.id.regionName);
		
		countryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickCountry();
			}
		});
		regionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickRegion();
			}
		});
	}
	
	private void showSelection() {
		// A set value shows its name in the light grey colour; an unset one shows the prompt text
		// in the plain grey colour.
		if (country != null) {
			countryView.setTextColor(getResources().getColor(R.color.all_grey_light));
			countryView.setText(country.getName());
		}
		else {
			countryView.setTextColor(getResources().getColor(R.color.all_grey));
			countryView.setText(R.string.selectCountry);
		}
		
		if (region != null) {
			regionView.setTextColor(getResources().getColor(R.color.all_grey_light));
			regionView.setText(region.getName());
		}
		else {
			regionView.setTextColor(getResources().getColor(R.color.all_grey));
			regionView.setText(R.string.selectRegion);
		}
	}
	
	protected void pickCountry() {
		Navigator.startCountrySelect(this);
	}
	
	protected void pickRegion() {
		// The region picker is opened with the country's ISO code, so with no country chosen the
		// tap does nothing.
		if (country != null) {
			Navigator.startRegionSelect(this, country.getIso());
		}
	}
	
	private void onRegionPicked(Intent data) {
		Region newRegion = data.getParcelableExtra("list_sel");
		// A save happens only on a real change: picking the region already shown, compared by id,
		// neither redraws nor starts a task.
		if (newRegion != null && (region == null || !region.getId().equals(newRegion.getId()))) {
			region = newRegion;
			showSelection();
			regionSaveTask = new SaveRegionTask();
			regionSaveTask.executeTask(new Region[] {region});
		}
	}

	private void onCountryPicked(Intent data) {
		Country newCountry = (Country)data.getParcelableExtra("list_sel");
		if (newCountry != null && (country == null || !country.getId().equals(newCountry.getId()))) {
			country = newCountry;
			// A new country clears the region, because regions are picked per country; the region
			// row falls back to its prompt until the user picks again.
			region = null;
			showSelection();
			countrySaveTask = new SaveCountryTask();
			countrySaveTask.executeTask(new Country[] {country});
		}
	}
	
}
