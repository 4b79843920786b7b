/*
 * Shared constant arrays of Android contact data MIME types: PHONE_EMAIL_COLUMNS repeats both
 * PHONE_COLUMNS entries and adds the email item type.
 */
package com.evmevel.tasks;

final class ContactColumns
{
    static final String[] PHONE_COLUMNS = new String[] {
            "vnd.android.cursor.item/phone_v2",
            "2"
    };

    static final String[] PHONE_EMAIL_COLUMNS = new String[] {
            "vnd.android.cursor.item/phone_v2",
            "2",
            "vnd.android.cursor.item/email_v2"
    };
}
