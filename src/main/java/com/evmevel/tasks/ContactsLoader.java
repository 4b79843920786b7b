/*
 * Reads device contacts from the contacts provider on a background thread and groups the data rows
 * into one ContactSelection per contact id. The first argument picks the query: "sms" gathers
 * phone numbers only, and "inv" gathers phone numbers and email addresses, told apart by mimetype.
 * Each query walks the cursor once, merges rows of the same contact into one TreeMap entry, closes
 * the cursor and returns the map values as a list.
 */
package com.evmevel.tasks;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

import com.evmevel.activity.ContactDetail;
import com.evmevel.activity.ContactSelection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContactsLoader extends
        AsyncTask {

    private ContentResolver resolver;
    private String type;

    @Override
    protected Object doInBackground(Object... args) {
        // Every argument must be a String, or copyOf throws ArrayStoreException.
        return loadContacts(java.util.Arrays.copyOf(args, args.length, String[].class));
    }

    public ContactsLoader(ContentResolver resolver) {
        this.resolver = resolver;
    }

    protected List loadContacts(String... args) {
        type = args[0];
        List result = null;
        if ("inv".equals(type))
            result = loadInviteContacts();
        else if ("sms".equals(type))
            result = loadSmsContacts();
        // Null for any type other than "inv" or "sms", including a null first argument.
        return result;
    }

    private List loadSmsContacts() {
        // ContactColumns.PHONE_COLUMNS supplies the values for the two placeholders, in order.
        return queryContacts(Data.CONTENT_URI, ContactsProjection.smsProjection,
                "((mimetype = ? ) AND (data2 = ? ))", ContactColumns.PHONE_COLUMNS,
                "display_name ASC ");
    }

    private List loadInviteContacts() {
        // Three placeholders, so ContactColumns.PHONE_EMAIL_COLUMNS must supply three values in
        // placeholder order.
        return queryInviteContacts(Data.CONTENT_URI,
                ContactsProjection.invitationProjection,
                "((mimetype = ? ) AND (data2 = ? )) OR (mimetype = ? )",
                ContactColumns.PHONE_EMAIL_COLUMNS, "display_name ASC ");
    }

    private List queryContacts(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = resolver.query(uri, projection, selection,
                selectionArgs, sortOrder);

        // Column indexes are looked up by name once, before the loop, so the order of the
        // projection does not matter here.
        int contactID = cursor.getColumnIndex(Data.CONTACT_ID);
        int nameIndex = cursor.getColumnIndex(Data.DISPLAY_NAME);
        int phoneIndex = cursor.getColumnIndex(Data.DATA1);
        // Keyed by contact id, so several rows of one contact collapse into one entry, and the
        // list comes out in ascending id order rather than the display-name order of the query.
        Map contactMap = new TreeMap();
        ContactSelection contact;
        long contactId;

        while (cursor.moveToNext()) {
            contactId = cursor.getLong(contactID);
            contact = (ContactSelection) contactMap.get(contactId);
            if (contact == null) {
                contact = new ContactSelection();
                contactMap.put(contactId, contact);
            }

            // Overwritten on every row of the contact, so the name from the last row is kept.
            contact.name = cursor.getString(nameIndex);
            String phoneNumber = cursor.getString(phoneIndex);
            // A row with a null number adds nothing, but the contact entry already exists and
            // keeps an empty phone list.
            if (phoneNumber != null) {
                contact.phones.add(new ContactDetail(phoneNumber));
            }
        }
        cursor.close();

        return new ArrayList(contactMap.values());
    }

    private List queryInviteContacts(Uri uri,
            String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = resolver.query(uri, projection, selection,
                selectionArgs, sortOrder);

        int contactID = cursor.getColumnIndex(Data.CONTACT_ID);
        int nameIndex = cursor.getColumnIndex(Data.DISPLAY_NAME);
        int typeIndex = cursor.getColumnIndex(Data.MIMETYPE);
        int phoneIndex = cursor.getColumnIndex(Data.DATA1);
        // Phone rows and email rows both keep their value in data1; the mimetype check below
        // decides which list the value joins.
        int emailIndex = cursor.getColumnIndex(Data.DATA1);
        Map contactMap = new TreeMap();
        ContactSelection contact;
        long contactId;

        while (cursor.moveToNext()) {
            contactId = cursor.getLong(contactID);
            contact = (ContactSelection) contactMap.get(contactId);
            if (contact == null) {
                contact = new ContactSelection();
                contactMap.put(contactId, contact);
            }

            contact.name = cursor.getString(nameIndex);
            String mimeType = cursor.getString(typeIndex);
            // Rows of any other mimetype still create the contact or rename it, but add no detail.
            if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
                String phoneNumber = cursor.getString(phoneIndex);
                if (phoneNumber != null) {
                    contact.phones.add(new ContactDetail(phoneNumber));
                }
            } else if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
                String emailAddress = cursor.getString(emailIndex);
                if (emailAddress != null) {
                    contact.emails.add(new ContactDetail(emailAddress));
                }
            }
        }
        cursor.close();

        return new ArrayList(contactMap.values());
    }
}
