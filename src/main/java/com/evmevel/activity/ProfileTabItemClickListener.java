/*
 * On click, shows the large image of the user fixed at construction, read through getImages when
 * the click happens.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.model.User;

class ProfileTabItemClickListener implements View.OnClickListener {
    final ProfileTabPublic tab;
    final User item;

    ProfileTabItemClickListener(ProfileTabPublic tab, User item) {
        this.tab = tab;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        tab.showImage(item.getImages().getLarge());
    }
}
