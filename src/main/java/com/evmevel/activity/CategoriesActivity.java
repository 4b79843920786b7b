/*
 * Category picker showing a list backed by CategoryAdapter, which loads through the screen's
 * CallbackReceiver. A HideProgressCallback, set as the adapter's class-wide change listener, hides
 * the progress bar. Tapping a row returns the chosen item under "S_C" with RESULT_OK and closes
 * the screen.
 */
package com.evmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evmevel.R;
import com.evmevel.adapter.CategoryAdapter;

public class CategoriesActivity extends BaseActivity {

    private CategoryAdapter categoryAdapter;
    private ListView categoryList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayout(R.layout.categories_selector);
        setupCategoryList();
    }

    private void setupCategoryList() {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);

        categoryList = (ListView) findViewById(R.id.categorylist);
        categoryList.setOnItemClickListener(new CategoryClickListener(this));
        Bundle extras = getIntent().getExtras();

        String specifiedCategory = (extras == null) ? null : extras.getString("S_C");
        // Without extras the tab is "ask". With extras but no "Cat_Srt" entry, getString gives
        // null.
        String tab = (extras == null) ? "ask" : extras.getString("Cat_Srt");
        categoryAdapter = new CategoryAdapter(this, specifiedCategory, tab);
        CategoryAdapter.setChangeListener(new HideProgressCallback(this, progressBar));
        categoryAdapter.load(getHttpService());
        categoryList.setAdapter(categoryAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A screen that goes lets go of the class-wide listener, which holds its views.
        if (isFinishing()) CategoryAdapter.setChangeListener(null);
    }

    void returnSelection(int position) {
        Intent intent = new Intent();
        // "S_C" is also the key read at start, so the same key carries the category in and out.
        intent.putExtra("S_C", categoryAdapter.getItem(position));

        setResult(RESULT_OK, intent);
        finish();
    }
}
