/*
 * Adds no behavior to ContactsLoader: it passes the content resolver to the base loader and keeps
 * a reference to the address book screen.
 */
package com.evmevel.activity;

import android.content.ContentResolver;

import com.evmevel.activity.friends.ScanAddressBook;
import com.evmevel.tasks.ContactsLoader;

class ContactResolverTask extends ContactsLoader {
    final ScanAddressBook scanActivity;

    ContactResolverTask(ScanAddressBook scanActivity, ContentResolver contentResolver) {
        super(contentResolver);
        this.scanActivity = scanActivity;
    }
}
