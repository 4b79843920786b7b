/*
 * Extends the contact list adapter only to add an analytics event when a view is tracked, and
 * keeps a reference to the address book screen.
 */
package com.evmevel.activity;

import com.evmevel.activity.friends.ScanAddressBook;
import com.evmevel.adapter.ContactListAdapter;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;

class AddressBookLoadTask extends ContactListAdapter {
    final ScanAddressBook scanActivity;

    AddressBookLoadTask(ScanAddressBook scanActivity, CallbackReceiver callbackHandler, int spinnerId) {
        super(callbackHandler, spinnerId);
        this.scanActivity = scanActivity;
    }

    @Override
    protected void trackView() {
        // The base tracking runs first, then the invite-contacts event is logged.
        super.trackView();
        Analytics.logInviteContactsUser();
    }
}
