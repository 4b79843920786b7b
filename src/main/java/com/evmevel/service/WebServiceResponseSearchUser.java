/*
 * Carries the users found by a search; the list is stored as given and stays null until setUsers
 * is called.
 */
package com.evmevel.service;

import com.evmevel.model.User;

import java.util.ArrayList;

/**
 * Response container searching for a user.
 */
public class WebServiceResponseSearchUser extends WebServiceResponse {

    private ArrayList<User> users;

    public ArrayList<User> getUsers() {
        return users;
    }

    public void setUsers(final ArrayList<User> users) {
        this.users = users;
    }
}
