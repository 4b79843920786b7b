package com.evmevel.activity;

import static org.junit.Assert.assertEquals;

import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.TestProvider;
import com.evmevel.TestServer;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;
import com.evmevel.server.Store;
import com.evmevel.service.FriendService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Members and friend requests seeded on the stand-in server through its API, and the main screen
 * started as the launcher does with a stored session, for the tests of the friends screens.
 */
public final class FriendsScreens {

    public final ApiServer server;
    public final TestServer.Results results = new TestServer.Results();
    public final User me;

    public FriendsScreens() throws Exception {
        server = TestServer.start();
        me = TestServer.signUp("Max");
    }

    /** from asks to, then, when accept, to accepts. */
    public void request(User from, User to, boolean accept) {
        TestServer.as(from);
        assertEquals(200, new FriendService().requestFriend(results.receiver, to.getUserId()).getStatus());
        if (accept) {
            TestServer.as(to);
            assertEquals(200, new FriendService().acceptFriend(results.receiver, from.getUserId()).getStatus());
        }
    }

    public Store.User stored(User user) {
        return server.store.users.get(user.getUserId());
    }

    /** Stores my session as sign-in does and opens the main screen. */
    public MainActivity startMain() {
        TestServer.storeSession(me);
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The phone's contacts: Olga at the address given, and Zoe, who has an address and a phone. */
    public static void contacts(String olgaAddress) {
        TestProvider.contacts(TestProvider.CONTACT_DATA, new Object[] {1L, "Olga", Email.CONTENT_ITEM_TYPE, olgaAddress},
                new Object[] {2L, "Zoe", Email.CONTENT_ITEM_TYPE, "zoe@example.com"},
                new Object[] {2L, "Zoe", Phone.CONTENT_ITEM_TYPE, "555-0102"});
    }

    /** Taps the button of the Profile tab. */
    public static void tapProfileButton(MainActivity main, int id) throws Exception {
        main.selectTab(4);
        Screens.waitFor(() -> main.getCurrentFragment().getView().findViewById(id) != null);
        main.getCurrentFragment().getView().findViewById(id).performClick();
    }

    /** The position of the row whose name starts with name, once the list shows one. */
    public static int row(ListView list, String name) throws Exception {
        final int[] found = {-1};
        Screens.waitFor(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                TextView shown = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.contactName);
                if (shown != null && shown.getText().toString().startsWith(name)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the button with that text among the view's descendants (an action bar's actions). */
    public static void tapButton(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapButton(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
