package com.evmevel.adapter;

import android.app.Activity;

import com.evmevel.model.User;

import java.util.List;

/**
 * Users found by a search; a tap on a row opens the user's profile.
 */
public class UserListAdapter extends ContactSelectAdapter {

    public UserListAdapter(Activity activity) {
        super(activity);
    }

    public void clearUsers() {
        clear();
    }

    public void setUsers(List<User> users) {
        setItems(users);
    }
}
