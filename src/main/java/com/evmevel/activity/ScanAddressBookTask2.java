/*
 * Handles the friend lookup for the address book screen: a non-empty friend list replaces the
 * adapter's friends, and an empty one leaves them untouched.
 */
package com.evmevel.activity;

import android.app.ProgressDialog;

import java.util.List;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendListResponse;
import com.evmevel.tasks.FriendsTask;

class ScanAddressBookTask2 extends FriendsTask {
    final ScanAddressBook book;
    final ProgressDialog dialog;

    ScanAddressBookTask2(ScanAddressBook book, CallbackReceiver callbackHandler, ProgressDialog progressDialog) {
        super(callbackHandler);
        this.book = book;
        dialog = progressDialog;
    }

    @Override
    protected void onPostExecute(Object obj) {
        showContacts((FriendListResponse) obj);
    }

    protected void showContacts(FriendListResponse result) {
        List friends = result.getFriends();
        if(friends.size() > 0)
            book.adapter.setFriends(friends);
        // The dialog given at construction, not the screen's own dialog field, is hidden for every
        // result.
        dialog.hide();
    }
}
