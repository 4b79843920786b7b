package com.evmevel.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.SessionPrefs;
import com.evmevel.TestServer;
import com.evmevel.activity.Auth;
import com.evmevel.activity.MainActivity;
import com.evmevel.activity.Navigator;
import com.evmevel.activity.Screens;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen's account rows: changing the password, and signing out back to sign-in. */
@RunWith(AppTestRunner.class)
public class SettingsAccountTest {

    private ApiServer server;
    private User user;
    private MainActivity main;
    private Intent opened;
    private EditSettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        user = TestServer.signUp("Settled");
        SessionPrefs.saveSession(RuntimeEnvironment.getApplication());
        main = Screens.start(MainActivity.class);
        Navigator.showFriendsSettings(main);
        opened = shadowOf(main).getNextStartedActivityForResult().intent;
        settings = (EditSettingsActivity) Screens.start(opened);
        // The rows answer once the user has loaded.
        Screens.waitFor(() -> settings.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
    }

    private void confirm(AlertDialog dialog) throws Exception {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> true);
    }

    @Test
    public void signingOutEndsTheSessionAndShowsSignIn() throws Exception {
        settings.findViewById(R.id.logout).performClick();
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        Screens.waitFor(settings::isFinishing);

        shadowOf(main).receiveResult(opened, shadowOf(settings).getResultCode(), null);
        assertEquals(Auth.class.getName(), Screens.nextScreen(main).getComponent().getClassName());
        assertFalse(server.store.tokens.containsKey(user.getAccessToken()));
    }

    @Test
    public void theNewPasswordReplacesTheOld() throws Exception {
        settings.findViewById(R.id.changePassword).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        field(dialog.getWindow().getDecorView(), settings.getString(R.string.currentPassword)).setText("secret");
        field(dialog.getWindow().getDecorView(), settings.getString(R.string.newPassword)).setText("better");
        confirm(dialog);

        assertEquals(settings.getString(R.string.passwordChanged), Screens.dialogMessage());
        assertEquals("better", server.store.users.get(user.getUserId()).password);
    }

    /** The text field with this hint. */
    private static EditText field(View view, String hint) {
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
        return null;
    }
}
