package com.evmevel.fragment;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

/**
 * Goes on to the next page of the first post, as the page's next button does.
 */
class NextPageAction implements NavBarItem {
    final InitialPostTabFragment fragment;

    NextPageAction(InitialPostTabFragment fragment) {
        this.fragment = fragment;
    }

    public View createView() {
        Button button = new Button(fragment.getActivity());
        button.setBackgroundResource(R.drawable.nav_next_sel);
        button.setText(R.string.next);
        return button;
    }

    public void onItemClick(View view) {
        // The same as the page's own next button: page 0 looks for an image, page 1 posts.
        View.OnClickListener next = fragment.pageChangeListener.getCurrentPage() == 0
                ? new ImageSearchClickListener(fragment) : new SubmitPostClickListener(fragment);
        next.onClick(view);
    }
}
