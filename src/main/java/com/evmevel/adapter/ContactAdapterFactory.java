/*
 * Builds contact list adapters through one lazily created shared instance. Each adapter maps the
 * phone contact ID, display name and number columns onto the three views of the contact row
 * layout, and starts with a null cursor.
 */
package com.evmevel.adapter;

import android.app.Activity;

import com.evmevel.R;

public class ContactAdapterFactory {
    private static ContactAdapterFactory instance;

    private ContactAdapterFactory() {
    }

    public static ContactAdapterFactory getInstance() {
        if (instance == null) {
            instance = new ContactAdapterFactory();
        }
        return instance;
    }

    public ContactListAdapter2 createContactAdapter(Activity activity) {
        String[] fields = {
                android.provider.ContactsContract.CommonDataKinds.Phone._ID, android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Paired by index with fields, so each column's value goes to the view at the same
        // position.
        int[] controls = {R.id.id, R.id.contactName, R.id.contactdetails};
        return createAdapter(activity, R.layout.contactrow, fields, controls);
    }

    private ContactListAdapter2 createAdapter(Activity activity, int rowControl, String[] fields, int[] controls) {
        return new ContactListAdapter2(activity, rowControl, null, fields, controls);
    }
}
