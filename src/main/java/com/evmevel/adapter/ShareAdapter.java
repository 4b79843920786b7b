package com.evmevel.adapter;

import com.evmevel.activity.BaseActivity;
import com.evmevel.model.ContactPerson;
import com.evmevel.model.Friend;
import com.evmevel.service.WebServiceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook friends or phone contacts (one row per phone number) to share a question with; a tap on
 * a row's button hands its friend to onFriendClicked.
 */
public abstract class ShareAdapter extends ContactListAdapter {

    public ShareAdapter(BaseActivity activity, int buttonBackgroundRes) {
        super(activity.getHttpService(), buttonBackgroundRes);
    }

    public void setFriends(List friends) {
        setItems(friends);
    }

    public void setContacts(List<ContactPerson> contacts) {
        List friends = new ArrayList();
        for (ContactPerson contact : contacts) {
            for (String phone : contact.phones) {
                friends.add(new Friend(phone, contact.name));
            }
        }
        setItems(friends);
    }

    @Override
    protected void sendInvite(Friend friend) {
        onFriendClicked(friend);
    }

    protected abstract void onFriendClicked(Friend friend);

    protected abstract void onShareResult(Friend friend, WebServiceResponse response);
}
