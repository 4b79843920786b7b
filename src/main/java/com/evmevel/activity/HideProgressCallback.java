/*
 * Acts as a Reloadable for CategoriesActivity whose reload only hides the given progress bar with
 * GONE, freeing its layout space; nothing is fetched again.
 */
package com.evmevel.activity;

import android.view.View;
import android.widget.ProgressBar;

import com.evmevel.adapter.Reloadable;

class HideProgressCallback implements Reloadable {
    final ProgressBar mProgress;
    final CategoriesActivity categoriesActivity;

    HideProgressCallback(CategoriesActivity categoriesActivity, ProgressBar progressBar) {
      this.categoriesActivity = categoriesActivity;
      mProgress = progressBar;
    }

    public void reload() {
      mProgress.setVisibility(View.GONE);

    }
  }
