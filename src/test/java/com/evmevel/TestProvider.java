package com.evmevel;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;

import org.robolectric.Robolectric;

/**
 * A provider of the device, which Robolectric lacks, that answers every query with the rows a test
 * gives (the phone's contacts); TestMediaStore is one with rules of its own.
 */
public class TestProvider extends ContentProvider {

    /** The columns of the contacts' data rows that the contacts tasks read. */
    public static final String[] CONTACT_DATA = {Data.CONTACT_ID, Data.DISPLAY_NAME, Data.MIMETYPE, Data.DATA1};

    private String[] columns;
    private Object[][] rows;

    /** The phone's contacts: the rows, in the columns given, answer every query. */
    public static void contacts(String[] columns, Object[]... rows) {
        TestProvider provider = Robolectric.buildContentProvider(TestProvider.class).create(ContactsContract.AUTHORITY).get();
        provider.columns = columns;
        provider.rows = rows;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
