/*
 * Nav bar entry for the vote tab. createView builds an indicator button whose count starts at "0"
 * and stores it in the fragment's upButton field, and a click resets the tab to loading.
 */
package com.evmevel.fragment;

import android.view.View;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;
import com.evmevel.view.button.ImageIndicatorButton;

class VoteTabButtonProvider implements NavBarItem {
    final VoteTabFragment fragment;

    VoteTabButtonProvider(VoteTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ImageIndicatorButton createView() {
        // Each call replaces upButton, so the fragment holds only the button created most
        // recently.
        fragment.upButton = new ImageIndicatorButton(fragment.getActivity(), R.drawable.nav_friends_questions_button, "0", false);
        fragment.upButton.setButtonTitle(fragment.getString(R.string.friendsQuestions));
        return fragment.upButton;
    }

    @Override
    public void onItemClick(View view) {
        fragment.resetToLoading();
    }
}
