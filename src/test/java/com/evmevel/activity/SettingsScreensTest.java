/*
 * Covers Ann's settings screens. The fixture in `openSettings` opens the main settings screen for
 * her over her profile tab and waits until it has loaded. Each test taps a row or button there, or
 * on a sub-screen that `openRow` starts, and checks two things: Ann's stored server record and the
 * labels on screen. Screens that return a value need their result passed back by hand: `pick` does
 * this for the location lists, and the logout test delivers the result to `main` with the intent
 * kept in `opened`. The `text` and `field` helpers read views by id or find text fields by hint.
 */
package com.evmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevel.AppSettings;
import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.activity.auth.Auth;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;
import com.evmevel.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

/**
 * The settings screens, from the settings screen that Navigator opens over the main screen, each
 * saving through the network layer to the stand-in server.
 */
@RunWith(AppTestRunner.class)
public class SettingsScreensTest {

    private ApiServer server;
    private User ann;
    private Store.User stored;
    private MainActivity main;
    /**
     * Kept so that the logout test can hand the settings result back to `main` as the answer to
     * this exact request.
     */
    private Intent opened;
    private Activity settings;

    @Before
    public void openSettings() throws Exception {
        server = TestServer.start();
        ShadowAlertDialog.reset();
        ann = TestServer.signUp("Ann");
        stored = server.store.users.get(ann.getUserId());
        // A stored token makes the share screen start in its linked state, which the unlink test
        // depends on.
        stored.twitterToken = "linked-token";
        main = MyProfileTest.openProfileTab(ann);
        Navigator.showFriendsSettings(main);
        // The settings screen is started for a result, because logging out returns
        // `RESULT_LOGGED_OUT` to `main` through it.
        opened = shadowOf(main).getNextStartedActivityForResult().intent;
        settings = Screens.start(opened);
        // The progress view is hidden once the settings have loaded in the background; taps before
        // that could act on rows not yet filled in.
        Screens.waitFor(() -> settings.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    /** Taps the settings row and starts the screen it opens. */
    private Activity openRow(int row) throws Exception {
        settings.findViewById(row).performClick();
        // The row starts its screen with a plain start, not one for a result, so it is read from
        // the ordinary started-activity queue.
        return Screens.start(shadowOf(settings).getNextStartedActivity());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bioRelationshipAppSettingsAndPagesFromTheirRows() throws Exception {
        Activity bio = openRow(R.id.bio);
        Screens.type(bio, R.id.bio, "Climbs\nand cooks");
        // The save action, the one action on the bar (beside its home slot and title).
        ViewGroup actions = (ViewGroup) ((ViewGroup) bio.findViewById(R.id.action_bar)).getChildAt(2);
        actions.getChildAt(0).performClick();
        Screens.waitFor(bio::isFinishing);
        assertEquals("Climbs\nand cooks", stored.bio);

        settings.findViewById(R.id.relationshipStatus).performClick();
        // Item 2 of the relationship list is saved as relationship id "2".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Screens.waitFor(() -> "2".equals(stored.relationshipId));

        Activity app = openRow(R.id.appSettings);
        app.findViewById(R.id.savePhotosToLibraryCB).performClick();
        // This checkbox changes a local app setting, so it is read straight back with no wait for
        // the server.
        assertTrue(AppSettings.isSavePhotosToLibrary(app));

        settings.findViewById(R.id.aboutUs).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        // The about page opens in a screen given a `URL` extra that points at the server's own
        // pages.
        assertTrue(page.getStringExtra("URL").startsWith(server.url()));
    }

    @Test
    public void countryAndRegionArePickedFromTheirLists() throws Exception {
        Activity location = openRow(R.id.location);
        // Until a country is picked, the field shows the prompt text.
        assertEquals(location.getString(R.string.selectCountry), text(location, R.id.countryName));

        location.findViewById(R.id.countryName).performClick();
        pick(location, "Canada");
        // Picking Canada saves country id "2". Picking Quebec below saves region id "21".
        Screens.waitFor(() -> "2".equals(stored.countryId));
        assertEquals("Canada", text(location, R.id.countryName));

        location.findViewById(R.id.regionName).performClick();
        pick(location, "Quebec");
        Screens.waitFor(() -> "21".equals(stored.regionId));
        assertEquals("Quebec", text(location, R.id.regionName));
    }

    /** The list screen the location screen opened: the named item is tapped and handed back. */
    private static void pick(Activity location, String name) throws Exception {
        // The location screen asks for a result, so the request keeps the intent that the result
        // must be returned against.
        ShadowActivity.IntentForResult request = shadowOf(location).getNextStartedActivityForResult();
        Activity list = Screens.start(request.intent);
        ListView items = (ListView) list.findViewById(R.id.list);
        // The list is filled in the background, so an empty adapter only means it has not loaded
        // yet.
        Screens.waitFor(() -> items.getAdapter().getCount() > 0);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            TextView row = (TextView) items.getAdapter().getView(i, null, items);
            if (name.equals(row.getText().toString())) {
                // If no row has this name, nothing is clicked, and the `isFinishing` check below
                // fails.
                items.performItemClick(row, i, i);
                break;
            }
        }
        assertTrue(list.isFinishing());
        // The built activities are not linked, so the list's result code and intent are delivered
        // to the location screen by hand, against the same request intent.
        shadowOf(location).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void notificationAndShareSettingsAreSavedAsTheyAreTapped() throws Exception {
        Activity notifications = openRow(R.id.notificationSettings);
        notifications.findViewById(R.id.messagesCB).performClick();
        // Tapping the messages checkbox saves `messages` as false. The label checked next still
        // reads "on".
        Screens.waitFor(() -> Boolean.FALSE.equals(stored.notifications.get("messages")));
        assertEquals(notifications.getString(R.string.notificationsAre, notifications.getString(R.string.onLower)),
                text(notifications, R.id.notificationsToggle));

        Activity sharing = openRow(R.id.shareSettings);
        assertEquals(sharing.getString(R.string.linked), text(sharing, R.id.twLinked));
        sharing.findViewById(R.id.shareAcheivementsFacebook).performClick();
        Screens.waitFor(() -> Boolean.TRUE.equals(stored.shareSettings.get("achievements_facebook")));

        sharing.findViewById(R.id.twSharingBtn).performClick();
        // The confirmation names the service, so the message is built with "twitter" as its
        // argument.
        assertEquals(sharing.getString(R.string.unlinkConfirmation, "twitter"), Screens.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Unlinking is shown in two ways: the stored token is cleared, and then the label changes
        // to `unlinked`. Both happen in the background, so each is polled.
        Screens.waitFor(() -> stored.twitterToken == null);
        Screens.waitFor(() -> sharing.getString(R.string.unlinked).equals(text(sharing, R.id.twLinked)));
    }

    @Test
    public void loggingOutAsksFirstThenEndsTheSessionAndShowsSignIn() throws Exception {
        settings.findViewById(R.id.logout).performClick();
        assertEquals(settings.getString(R.string.logoutConfirmation), Screens.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(settings::isFinishing);
        assertEquals(Navigator.RESULT_LOGGED_OUT, shadowOf(settings).getResultCode());
        // The server must drop Ann's token, not only the app, so the old token can no longer be
        // used.
        assertFalse(server.store.tokens.containsKey(ann.getAccessToken()));
        assertNull(UserSession.getInstance().getAccessToken());
        assertNull(settings.getSharedPreferences("oa-session", 0).getString("access_token", null));

        // Returns the settings screen's result to `main` against the intent it started with;
        // `main` answers a logged-out result by starting the sign-in screen.
        shadowOf(main).receiveResult(opened, shadowOf(settings).getResultCode(), null);
        assertEquals(Auth.class.getName(), Screens.nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void theNewPasswordReplacesTheOld() throws Exception {
        settings.findViewById(R.id.changePassword).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's fields are found by their hints, searched from the dialog window's root
        // view. The test expects "secret" to be Ann's current password as stored at sign-up.
        field(dialog.getWindow().getDecorView(), settings.getString(R.string.currentPassword)).setText("secret");
        field(dialog.getWindow().getDecorView(), settings.getString(R.string.newPassword)).setText("better");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The success message confirms the request returned, and by then the stored password holds
        // the new value.
        assertEquals(settings.getString(R.string.passwordChanged), Screens.dialogMessage());
        assertEquals("better", stored.password);
    }

    /** The text field with this hint. */
    private static EditText field(View view, String hint) {
        // Depth-first search: a text field whose hint equals the given text matches, and otherwise
        // each child is searched in order.
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when neither this view nor any view under it has the hint.
        return null;
    }
}
