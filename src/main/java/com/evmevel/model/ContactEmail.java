package com.evmevel.model;

/**
 * One e-mail address of a phone contact, and whether it is picked for an invite.
 */
public class ContactEmail {

	public String address;
	public boolean selected;

	public ContactEmail(String address) {
		this.address = address;
	}
}
