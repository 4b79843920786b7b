/*
 * Opens the confirmation dialog for a tapped image result, passing only the adapter position; the
 * view and id are ignored.
 */
package com.evmevel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evmevel.activity.image.GoogleImageSearchActivity;

class GoogleImageItemClickListener implements AdapterView.OnItemClickListener {
    final GoogleImageSearchActivity activity;

    GoogleImageItemClickListener(GoogleImageSearchActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        activity.showConfirmDialog(position);
    }
}
