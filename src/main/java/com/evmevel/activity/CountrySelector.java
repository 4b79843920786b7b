/*
 * Shows the countries layout under the countries title, with the rest of its behaviour from
 * BaseActivity.
 */
package com.evmevel.activity;

import android.os.Bundle;

import com.evmevel.R;

public class CountrySelector extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndTitle(R.layout.countryselector, R.string.countries);
    }
}
