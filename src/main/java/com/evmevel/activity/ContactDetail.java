/*
 * One invite address plus a sent flag that InviteEmailTask sets after sending.
 */
package com.evmevel.activity;

public class ContactDetail {
    public String address;
    public boolean sent;

    public ContactDetail(String name) {
        address = name;
    }
}
