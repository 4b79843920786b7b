package com.evmevel.task;

import android.content.ContentResolver;
import android.widget.BaseAdapter;

import com.evmevel.activity.ContactDetail;
import com.evmevel.activity.ContactSelection;
import com.evmevel.model.ContactEmail;
import com.evmevel.model.ContactPerson;
import com.evmevel.tasks.ContactsLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts through ContactsLoader ("inv": phones and e-mail addresses, "sms":
 * phones) and hands them on as ContactPerson items.
 */
public class ContactsLoadTask extends ContactsLoader {

	public ContactsLoadTask(ContentResolver resolver) {
		super(resolver);
	}

	/**
	 * The adapter is the one that shows the contacts; the caller fills it from onPostExecute.
	 */
	public ContactsLoadTask(BaseAdapter adapter, ContentResolver resolver) {
		super(resolver);
	}

	@Override
	protected List loadContacts(String... args) {
		List<ContactPerson> people = new ArrayList<ContactPerson>();
		for (Object item : super.loadContacts(args)) {
			ContactSelection contact = (ContactSelection) item;
			ContactPerson person = new ContactPerson();
			person.name = contact.name;
			for (Object email : contact.emails) {
				(person.emails.isEmpty() ? person.emails : person.otherEmails)
						.add(new ContactEmail(((ContactDetail) email).address));
			}
			for (Object phone : contact.phones) {
				person.phones.add(((ContactDetail) phone).address);
			}
			people.add(person);
		}
		return people;
	}
}
