/*
 * A contact name with email and phone lists, both of which start empty rather than null.
 */
package com.evmevel.activity;

import java.util.ArrayList;
import java.util.List;

public class ContactSelection {
    public String name;
    public List emails = new ArrayList();
    public List phones = new ArrayList();
}
