/*
 * Drives the profile editor end to end. Each test signs up Ann, opens her Profile tab, picks the
 * edit menu item and starts the editor that the main screen asked for. It then taps the editor's
 * widgets and checks the user record the server keeps. openEditor must run before a test reads
 * stored or main, because it fills both. Several tests reuse the same main screen to open the
 * editor a second time after changing server data behind it. setUp starts the server and forgets
 * earlier alert dialogs, so the dialog checks see only the current test's dialogs.
 */
package com.evmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.activity.auth.TwitterXAuthActivity;
import com.evmevel.server.ApiServer;
import com.evmevel.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Editing my profile, opened from the Profile tab's menu, against the stand-in server.
 */
@RunWith(AppTestRunner.class)
public class EditUserProfileTest {

    /**
     * Its store is read directly to check what each save wrote, without going through the app's
     * own loading.
     */
    private ApiServer server;
    /**
     * Ann's record on the server, set by openEditor. The same object is checked after saves and is
     * also changed directly to seed what a reopened editor loads.
     */
    private Store.User stored;
    /**
     * The main screen on the Profile tab, kept so a test can reopen the editor or refresh the tab
     * after the editor is done.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Without this, getLatestAlertDialog could return a dialog left over from an earlier test.
        ShadowAlertDialog.reset();
    }

    /**
     * Signs Ann up, opens her Profile tab and starts the editor from the intent the editprof menu
     * item recorded. It returns only once the progress view is gone, so the loaded profile is
     * already in the fields.
     */
    private EditUserProfile openEditor() throws Exception {
        com.evmevel.model.User ann = TestServer.signUp("Ann");
        stored = server.store.users.get(ann.getUserId());
        main = MyProfileTest.openProfileTab(ann);
        main.getCurrentFragment().onOptionsItemSelected(new RoboMenuItem(R.id.editprof));
        // The menu item only records a start request; Screens.start builds the editor from that
        // intent.
        EditUserProfile editor = (EditUserProfile) Screens.start(shadowOf(main).getNextStartedActivity());
        Screens.waitFor(() -> editor.findViewById(R.id.progress).getVisibility() == View.GONE);
        return editor;
    }

    /**
     * Clicks the row of a country or region list whose catname text equals name exactly. The list
     * fills asynchronously, so it first waits for at least one row, and it fails the test with an
     * AssertionError if no row matches.
     */
    private static void tapRow(EditUserProfile editor, int listId, String name) throws Exception {
        ListView list = (ListView) editor.findViewById(listId);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built from the adapter rather than read off the screen, so rows outside the
            // visible area are found too.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.catname)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void theSavedProfileIsWhatWasTyped() throws Exception {
        EditUserProfile editor = openEditor();

        editor.findViewById(R.id.biodata).performClick();
        // The typed line break must survive the round trip, as the bio assertion at the end
        // checks.
        Screens.type(editor, R.id.enterbio, "Runs marathons\nbakes bread");
        editor.saveButton.performClick();

        // The date field reacts to a touch down, not a click, so a raw ACTION_DOWN event is sent
        // to open the date picker.
        editor.findViewById(R.id.dob).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March and the server ends up with
        // 1985-3-7, without zero padding.
        picker.updateDate(1985, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Each pair opens a chooser and picks an option: Female for gender and Married for
        // relationship, which the server stores as relationship id 3.
        editor.findViewById(R.id.genderbtn).performClick();
        editor.findViewById(R.id.femaleBtn).performClick();
        editor.findViewById(R.id.relbtn).performClick();
        editor.findViewById(R.id.marriedBtn).performClick();
        // Two notification boxes are tapped. The checks below expect those two to be false and the
        // untouched friend_requests and replies to be true.
        editor.findViewById(R.id.notebtn).performClick();
        editor.findViewById(R.id.friendquestcheck).performClick();
        editor.findViewById(R.id.commentscheck).performClick();

        // The region list needs a country first, so Canada is tapped before the state button; the
        // pick is saved as country 2 and region 21.
        editor.findViewById(R.id.locationBtn).performClick();
        tapRow(editor, R.id.countrylist, "Canada");
        editor.findViewById(R.id.locStateBtn).performClick();
        tapRow(editor, R.id.statelist, "Quebec");
        assertEquals("Quebec", ((TextView) editor.findViewById(R.id.state)).getText().toString());

        // Success is reported in an alert whose neutral button closes the editor, and the record
        // is checked only once the editor is finishing.
        editor.saveButton.performClick();
        assertEquals(editor.getString(R.string.yourProfileWasUpdated), Screens.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Screens.waitFor(editor::isFinishing);

        assertEquals("Runs marathons\nbakes bread", stored.bio);
        assertEquals("1985-3-7", stored.dob);
        assertEquals("Female", stored.gender);
        assertEquals("3", stored.relationshipId);
        assertEquals(false, stored.notifications.get("friend_questions"));
        assertEquals(true, stored.notifications.get("friend_requests"));
        assertEquals(false, stored.notifications.get("comments"));
        assertEquals(true, stored.notifications.get("replies"));
        assertEquals("2", stored.countryId);
        assertEquals("21", stored.regionId);
    }

    @Test
    public void aStatusSetHereShowsOnTheProfileTabAfterARefresh() throws Exception {
        EditUserProfile editor = openEditor();
        // The tab behind the editor loaded Ann before any change; with no relationship set, its
        // status view is hidden.
        Screens.waitFor(() -> "Ann Tester.".equals(MyProfileTest.text(main, R.id.name)));
        assertEquals(View.GONE, MyProfileTest.view(main, R.id.relstatus).getVisibility());
        editor.findViewById(R.id.relbtn).performClick();
        editor.findViewById(R.id.marriedBtn).performClick();
        editor.saveButton.performClick();
        Screens.waitFor(() -> "3".equals(stored.relationshipId));

        // The refresh item reloads the tab from the server. The test waits for the status view to
        // turn visible and then checks it shows Married.
        main.getCurrentFragment().onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        Screens.waitFor(() -> MyProfileTest.view(main, R.id.relstatus).getVisibility() == View.VISIBLE);
        assertEquals("Married", MyProfileTest.text(main, R.id.relstatus));
    }

    @Test
    public void aProfileThatDoesNotLoadIsReportedAndTheEditorCloses() throws Exception {
        openEditor().finish();
        // Removing every session token that maps to Ann's id makes the server refuse the next
        // load. The reopened editor then shows the network problem alert and closes on its neutral
        // button.
        server.store.tokens.values().removeIf(stored.id::equals);

        main.getCurrentFragment().onOptionsItemSelected(new RoboMenuItem(R.id.editprof));
        EditUserProfile again = (EditUserProfile) Screens.start(shadowOf(main).getNextStartedActivity());
        assertEquals(again.getString(R.string.problemConnectingToNetwork), Screens.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Screens.waitFor(again::isFinishing);
    }

    @Test
    public void aPlainBioWithMarkupCharactersIsShownAndSavedAsItIs() throws Exception {
        EditUserProfile editor = openEditor();
        editor.finish();
        // The bio is changed on the server while no editor is open, so the reopened editor has to
        // load it. The ampersand and angle brackets must appear literally in the field and come
        // back unchanged after saving.
        stored.bio = "Tea & <cake>";

        main.getCurrentFragment().onOptionsItemSelected(new RoboMenuItem(R.id.editprof));
        EditUserProfile again = (EditUserProfile) Screens.start(shadowOf(main).getNextStartedActivity());
        Screens.waitFor(() -> again.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals("Tea & <cake>", ((TextView) again.findViewById(R.id.biodata)).getText().toString());
        again.saveButton.performClick();
        assertEquals(again.getString(R.string.yourProfileWasUpdated), Screens.dialogMessage());
        assertEquals("Tea & <cake>", stored.bio);
    }

    @Test
    public void twitterIsLinkedFromItsRowAndUnlinkedFromItAgain() throws Exception {
        EditUserProfile editor = openEditor();
        // While Twitter is unlinked, tapping its row starts the xAuth login for a result. The test
        // runs that screen itself and hands its result back to the editor, as the system would.
        editor.findViewById(R.id.twSharingBtn).performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        TwitterXAuthActivity twitter = (TwitterXAuthActivity) Screens.start(request);
        // The clock-based suffix gives the account a name that differs from one run to the next.
        Screens.type(twitter, R.id.username, "ann" + System.nanoTime() % 100000);
        Screens.type(twitter, R.id.password, "tweets");
        twitter.findViewById(R.id.loginButton).performClick();
        Screens.waitFor(twitter::isFinishing);
        shadowOf(editor).receiveResult(request, shadowOf(twitter).getResultCode(), shadowOf(twitter).getResultIntent());
        assertEquals(editor.getString(R.string.linked), ((TextView) editor.findViewById(R.id.twLinked)).getText().toString());
        assertNotNull(stored.twitterToken);

        // Closed with Back, the confirmation shows again on the next tap.
        editor.findViewById(R.id.twSharingBtn).performClick();
        // Cancel stands for Back. The looper is idled so the cancel is processed, and the dialog
        // record is reset so the next check sees only the dialog from the second tap.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
        editor.findViewById(R.id.twSharingBtn).performClick();
        assertEquals(editor.getString(R.string.unlinkConfirmation, "twitter"), Screens.dialogMessage());
        // Confirming clears the token on the server and switches the row's label back to unlinked;
        // both happen asynchronously, hence the waits.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> stored.twitterToken == null);
        Screens.waitFor(() -> editor.getString(R.string.unlinked).equals(((TextView) editor.findViewById(R.id.twLinked)).getText().toString()));
    }

    @Test
    public void aRegionIsPickedOnlyOnceACountryIs() throws Exception {
        EditUserProfile editor = openEditor();
        // With no country chosen, the region button shows an alert instead of the region list,
        // which stays hidden.
        editor.findViewById(R.id.locStateBtn).performClick();
        assertEquals(editor.getString(R.string.alertSelectCountry), Screens.dialogMessage());
        assertEquals(View.GONE, editor.findViewById(R.id.states).getVisibility());
    }
}
