/*
 * Queries the contacts provider's phone table on a background thread and returns the raw Cursor,
 * sorted by display name, as the task result.
 */
package com.evmevel.tasks;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

public class PhoneContactsQuery extends
        AsyncTask {

    private Activity activity;

    @Override
    protected Object doInBackground(Object... args) {
        // The task arguments are ignored.
        return queryPhoneContacts();
    }

    public PhoneContactsQuery(Activity activity) {
        this.activity = activity;
    }

    protected Cursor queryPhoneContacts(Void... args) {
        // Keeps only rows whose data2 equals the single value in phoneTypeFilter; if the provider
        // returns a null cursor, that null is passed through.
        Cursor cursor = activity.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection,
                "(data2 = ? )", phoneTypeFilter,
                "display_name ASC");
        // The cursor is returned open, so whoever receives the task result owns it and has to
        // close it.
        return cursor;
    }

    /**
     * One value, to match the one placeholder in the selection string.
     */
    private static final String[] phoneTypeFilter = {"2"};
    private static final String[] mobileTypeFilter = {"1"};
    private static final String[] typeFilterBoth = {"2", "1"};

    /**
     * Projection array representing columns for a single ContactData row.
     */
    private static final String[] phoneProjection = {
            "_id",
            "data2",
            "data1",
            "display_name",
            "data15"
    };

    private static final String[] phoneProjectionExtended = {
            "_id",
            "data2",
            "data1",
            "display_name",
            "_id",
            "data2",
            "data1",
            "data15"
    };

}
