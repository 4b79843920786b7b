/*
 * Gathers the addresses from each person's emails and then otherEmails, and joins them all with
 * commas through StringUtil.
 */
package com.evmevel.util;

import com.evmevel.model.ContactEmail;
import com.evmevel.model.ContactPerson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Writes contacts' e-mail addresses as one comma-joined list, as the invite request takes them.
 */
public class ContactFormatter {

    /**
     * Duplicates are kept; one person with two emails and one other email gives three addresses,
     * in that order.
     */
    public static String format(Collection<ContactPerson> people) {
        List<String> addresses = new ArrayList<String>();
        for (ContactPerson person : people) {
            for (ContactEmail email : person.emails) {
                addresses.add(email.address);
            }
            for (ContactEmail email : person.otherEmails) {
                addresses.add(email.address);
            }
        }
        return StringUtil.joinWithComma(addresses);
    }
}
