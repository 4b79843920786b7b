/*
 * Lists the phone's contacts and checks their email addresses against the service to see who is
 * already registered. A contacts task loads ContactPerson entries off the UI thread. If any are
 * found, they are added to the invite adapter and all their addresses are sent in one find-friends
 * request. The response removes every contact matching a returned friend's email and adds those
 * friends to the adapter. One progress dialog covers both steps and is hidden at the end of either
 * path.
 */
package com.evmevel.activity.friends;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.adapter.FriendsListAdapter;
import com.evmevel.activity.BaseActivity;
import com.evmevel.task.ContactsLoadTask;
import com.evmevel.task.FindFriendsTask;
import com.evmevel.model.ContactEmail;
import com.evmevel.model.ContactPerson;
import com.evmevel.model.Friend;
import com.evmevel.service.WebServiceResponseFindFriends;
import com.evmevel.util.AlertHelper;

import java.util.Iterator;
import java.util.List;

public class ScanAddressBook extends BaseActivity {	
	
	FriendsListAdapter<ContactPerson> inviteAdapter;
	
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setLayoutAndTitle(R.layout.invite_friends, R.string.contacts);

		ListView lview = (ListView)findViewById(R.id.inviteList);

		inviteAdapter = createInviteAdapter();
		
		lview.setAdapter(inviteAdapter);
		
		loadContacts();
	}

	private void loadContacts() {
		ContactsLoadTask task = createContactsTask();
		
		task.execute(new String[] {"inv"});
	}
	    
    private ContactsLoadTask createContactsTask() {
        // The dialog opens before the contacts load and is passed on to sendInvites, so it stays
        // up across both tasks.
        progressDialog = AlertHelper.showProgress(this);

        return new ContactsLoadTask(getContentResolver()) {
        	@Override
        	protected void onPostExecute(Object contacts) {
        		handleContacts((List<ContactPerson>)contacts);
        	}

    		protected void handleContacts(List<ContactPerson> contacts) {
    			// With no contacts, no server request is made and the dialog is simply hidden.
    			if (contacts.size() > 0) {
    				inviteAdapter.addItems(contacts);
    				
    				sendInvites(contacts, progressDialog);
    			}
    			else {
    				progressDialog.hide();
    			}
    		}
        };
    }

	private void sendInvites(final List<ContactPerson> invites,
							final ProgressDialog p) {
		FindFriendsTask task2 = createInviteCallback(p);
		
		task2.executeTask(new String[] {"email", 
				joinEmails(invites)});
	}

	private FindFriendsTask createInviteCallback(final ProgressDialog p) {
		return new FindFriendsTask() {
			@Override
            protected void onFindFriendsResponse(final WebServiceResponseFindFriends data) {
				List<Friend> newFriends = data.getFriends();
				
				if (newFriends.size() > 0) {
					// drop contacts that are already registered users
					for (Friend friend : newFriends) {						
						// For each returned friend, every contact with an email equal to the
						// friend's email is removed. The inner break stops after one removal,
						// because calling iterator.remove twice for the same element throws
						// IllegalStateException. Example: a contact with addresses e1 and e2 and a
						// friend with e2 is removed once.
						Iterator<ContactPerson> iterator = inviteAdapter.getItems().iterator();
						
						while (iterator.hasNext()) {
							ContactPerson contactPerson = iterator.next();
							
							for (ContactEmail contactEmail : contactPerson.emails) {
				                if (contactEmail.address.equals(friend.getEmail())) {				                	
				                	iterator.remove();				                	
				                	break;
				                }
				            }
						}
		            }
					
					inviteAdapter.addFriends(newFriends);
				}

				p.hide();				
			}					
		};
	}

	/**
	 * Every address of every contact is followed by a comma. Example: two contacts with addresses
	 * e1 and e2 give "e1,e2,".
	 */
	private String joinEmails(final List<ContactPerson> invites) {
		String result = "";
		
		for (ContactPerson p : invites) {
            for (ContactEmail e : p.emails) {
                result += e.address + ",";                
            }
        }
		
		return result;
	}
		
	InviteContactsAdapter createInviteAdapter() {
		String label = getString(R.string.addFriendsUsingOA);
		String invitePrompt = getString(R.string.inviteFriendsToJoin);
		return new InviteContactsAdapter(this,
										this,
										"email",
										label, 
										invitePrompt, 
										-1);
	}
}
