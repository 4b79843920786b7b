package com.evmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.SessionPrefs;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;
import com.evmevel.server.Store;
import com.evmevel.service.FriendService;
import com.evmevel.service.UserService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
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
        me = signUp("Max");
    }

    public User signUp(String firstName) {
        UserService users = new UserService();
        String email = firstName.toLowerCase() + System.nanoTime() + "@example.com";
        UserSession.getInstance().setAccessToken(null);
        assertEquals(200, users.register(results.receiver, email, "secret", firstName, "Tester", "female",
                "1990-05-01", "device-1").getStatus());
        User user = users.login(results.receiver, email, "secret").getData();
        as(user);
        return user;
    }

    public void as(User user) {
        UserSession.getInstance().setAccessToken(user.getAccessToken());
        UserSession.getInstance().setUserId(user.getUserId());
    }

    /** from asks to, then, when accept, to accepts. */
    public void request(User from, User to, boolean accept) {
        as(from);
        assertEquals(200, new FriendService().requestFriend(results.receiver, to.getUserId()).getStatus());
        if (accept) {
            as(to);
            assertEquals(200, new FriendService().acceptFriend(results.receiver, from.getUserId()).getStatus());
        }
    }

    public Store.User stored(User user) {
        return server.store.users.get(user.getUserId());
    }

    /** Stores my session as sign-in does and opens the main screen. */
    public MainActivity startMain() {
        as(me);
        SessionPrefs.saveSession(RuntimeEnvironment.getApplication());
        UserSession.getInstance().setAccessToken(null);
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the button of the Profile tab. */
    public static void tapProfileButton(MainActivity main, int id) throws Exception {
        main.selectTab(4);
        Screens.waitFor(() -> main.getCurrentFragment().getView().findViewById(id) != null);
        main.getCurrentFragment().getView().findViewById(id).performClick();
    }

    /** The text of the view with the id in the list row at position. */
    public static String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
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

    /** The row at position as laid out on screen. */
    public static View shown(ListView list, int position) throws Exception {
        list.setSelection(position);
        Screens.waitFor(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Long-presses the row at position and picks the context menu item with that title. */
    public static void contextMenu(ListView list, int position, int title) throws Exception {
        shown(list, position).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getTitle().toString().equals(list.getContext().getString(title))) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        fail("no menu item");
    }
}
