/*
 * Shows a list of categories to pick from, marking the one passed in through the arguments, and
 * hands the chosen category back through deliverResult before removing itself. Setup wires the
 * list, builds the adapter from the arguments, and registers a reload listener that scrolls to the
 * current category and hides the spinner once loading is done.
 */
package com.evmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evmevel.R;
import com.evmevel.adapter.CategoryAdapter;
import com.evmevel.adapter.Reloadable;

public class CategoriesFragment extends BaseFragment {

  ListView listView;
  CategoryAdapter adapter;

  public CategoriesFragment() {
    super(R.layout.categories_selector);
  }

  @Override
  protected View setupViews(View fragmentView, Bundle savedInstanceState) {
    final ProgressBar progressBar = (ProgressBar)fragmentView.findViewById(R.id.progress);
    listView = (ListView)fragmentView.findViewById(R.id.categorylist);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectCategory(position);
      }
    });
    final Bundle args = getArguments();
    final String category = args == null ? null : args.getString("S_C");
    // Without arguments the sort order falls back to "ask"; with arguments, a missing key gives
    // null.
    final String sort_order = args == null ? "ask" : args.getString("Cat_Srt");
    adapter = new CategoryAdapter(getActivity(), category, sort_order);
    // The listener is set through a static method, so it stays registered until onDestroyView
    // clears it.
    CategoryAdapter.setChangeListener(new Reloadable() {
      @Override
      public void reload() {
        // scroll so that the selected category is shown a few rows below the top
        final int index = adapter.indexOf(category);
        final int min = 5;
        // Keeps five rows above the selection, e.g. index 12 scrolls to row 7, while any index of
        // 5 or less, negative included, scrolls to the top.
        int requestIndex = index <= min ? 0 : (index - min);
        listView.setSelection(requestIndex);
        progressBar.setVisibility(View.GONE);
      }
    });
    adapter.load(getCallbackReceiver());
    listView.setBackgroundDrawable(adapter.getBackground());
    listView.setAdapter(adapter);
    return fragmentView;
  }

  private void selectCategory(int pos) {
    final Intent data = new Intent();
    // Rows of view type 1 and of any type other than 0 are ignored, so tapping them neither
    // returns a result nor closes the fragment.
    final int cat_type = adapter.getItemViewType(pos);
    if (1 != cat_type) {
      if (0 == cat_type) {
        data.putExtra("S_C", adapter.getItem(pos));
        deliverResult(data);

        //  dismiss the fragment
        removeFrom(getBaseActivity());
      }
    }
  }

  @Override
  public void onDestroyView() {
    // Cleared before the view goes away so a later reload cannot touch this fragment's destroyed
    // list and progress bar.
    CategoryAdapter.setChangeListener(null);
    super.onDestroyView();
  }

  /**
   * Empty hook; subclasses override it to receive the intent holding the picked category.
   */
  protected void deliverResult(Intent data) {
  }
}
