package com.evmevel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A phone contact for the invite screens: its default e-mail address in emails (the first one the
 * phone lists), its further addresses in otherEmails, and its phone numbers.
 */
public class ContactPerson {

	public String name;
	public List<ContactEmail> emails = new ArrayList<ContactEmail>();
	public List<ContactEmail> otherEmails = new ArrayList<ContactEmail>();
	public List<String> phones = new ArrayList<String>();
}
