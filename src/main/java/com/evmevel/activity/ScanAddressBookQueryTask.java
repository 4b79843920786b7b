/*
 * Handles loaded address-book contacts: a non-empty list goes to the adapter as suggestions and to
 * showContactList with the dialog, and an empty list only hides the dialog.
 */
package com.evmevel.activity;

import android.content.ContentResolver;

import java.util.List;

import com.evmevel.tasks.ContactsLoader;

class ScanAddressBookQueryTask extends ContactsLoader {
    final ScanAddressBook book;

    ScanAddressBookQueryTask(ScanAddressBook book, ContentResolver contentResolver) {
        super(contentResolver);
        this.book = book;
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleContacts((List) obj);
    }

    protected void handleContacts(List contacts) {
        if(contacts.size() > 0) {
            book.adapter.setSuggestions(contacts);
            // In this case the dialog is handed on rather than hidden here.
            book.showContactList(contacts, book.dialog);
        } else {
            book.dialog.hide();
        }
    }
}
