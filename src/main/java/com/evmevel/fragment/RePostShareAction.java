/*
 * A nav-bar item for the repost screen: createView builds a Share button, and a tap calls the
 * fragment's sharePost.
 */
package com.evmevel.fragment;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

/**
 * Shares the post.
 */
class RePostShareAction implements NavBarItem {
    final RePostTabFragment fragment;

    RePostShareAction(RePostTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment's activity is the button's context, so the fragment must be attached.
     */
    public View createView() {
        Button button = new Button(fragment.getActivity());
        button.setBackgroundResource(R.drawable.button_action_bar_sel);
        button.setText(R.string.share);
        return button;
    }

    public void onItemClick(View view) {
        fragment.sharePost();
    }
}
