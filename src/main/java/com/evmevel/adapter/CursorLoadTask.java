/*
 * Runs the phone contacts query for a ContactListAdapter2 and, when it finishes, gives the
 * resulting cursor to that adapter, then turns selection mode on when the adapter has no rows and
 * off otherwise.
 */
package com.evmevel.adapter;

import android.app.Activity;
import android.database.Cursor;

import com.evmevel.tasks.PhoneContactsQuery;

class CursorLoadTask extends PhoneContactsQuery {

    final ContactListAdapter2 owner;

    CursorLoadTask(ContactListAdapter2 owner, Activity caller) {
        super(caller);
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(Object result) {
        onCursorLoaded((Cursor) result);
    }

    protected void onCursorLoaded(Cursor cursor) {
        owner.changeCursor(cursor);

        if (owner.getCount() == 0) {
            owner.setSelectionMode(true);
        } else {
            owner.setSelectionMode(false);
        }
    }
}
