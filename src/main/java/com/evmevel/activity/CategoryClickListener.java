/*
 * A tap on a category row hands its position, not its row id, to
 * CategoriesActivity.returnSelection.
 */
package com.evmevel.activity;

import android.view.View;
import android.widget.AdapterView;

class CategoryClickListener implements AdapterView.OnItemClickListener {
    final CategoriesActivity categoriesActivity;

    CategoryClickListener(CategoriesActivity categoriesActivity) {
      this.categoriesActivity = categoriesActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      categoriesActivity.returnSelection(position);
    }
  }
