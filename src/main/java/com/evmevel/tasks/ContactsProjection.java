/*
 * Column lists for ContactsLoader's provider queries; the loader finds each column by name, and
 * only the invitation list carries mimetype, which the invite query reads.
 */
package com.evmevel.tasks;

/**
 * Column projections for the contact provider queries.
 */
public final class ContactsProjection {

    static final String[] smsProjection = {
            "_id",
            "data2",
            "data1",
            "contact_id",
            "display_name"
    };

    static final String[] invitationProjection = {
            "_id",
            "data2",
            "data1",
            "_id",
            "data2",
            "data1",
            "contact_id",
            "mimetype",
            "display_name"
    };

}
