/*
 * Follows "Search online" in the main screen's image changer from start to finish. A signed-up
 * user first posts a question with a 600 by 400 photo, so the server has an image to find. The
 * third item of the image changer's dialog opens the search screen. Searching "pizza" lists one
 * image, and picking it and confirming finishes the search with the image's data. That result goes
 * back to the main screen, whose image changer shows its controls. Tapping use reports RESULT_OK
 * and type 3 to the callback and writes the image to the given path, 320 pixels wide.
 */
package com.evmevel.activity.image;

import static com.evmevel.activity.Screens.waitFor;
import static com.evmevel.fragment.ImageChangeFragmentTest.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.activity.MainActivity;
import com.evmevel.model.Images;
import com.evmevel.service.QuestionService;

import java.io.File;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** "Search online" in the image changer finds an asked question's photo on the server and uses it. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoogleImageSearchActivityTest {

    @Test
    public void aPhotoFoundOnlineIsDownloadedAndHandedOn() throws Exception {
        TestServer.start();
        TestServer.Results results = new TestServer.Results();
        TestServer.signUp("Asker");
        File photo = writePhoto(File.createTempFile("pizza", ".jpg").getPath(), 600, 400);
        // Posts through the app's own question service, so the search later finds this photo on
        // the server.
        new QuestionService().postQuestion(results.receiver, "Pizza tonight?", photo, "2", "", "1", "", "all", "",
                new HashSet<String>(), new HashSet<String>(), new HashSet<String>());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Where the image changer writes the final image, read back at the end.
        String imagePath = new File(main.getCacheDir(), "asked.jpg").getPath();
        // A lambda cannot assign locals, so the callback's result code and type go into this
        // two-slot array.
        Integer[] selected = new Integer[2];
        main.configureImageChanger((resultCode, type) -> {
            selected[0] = resultCode;
            selected[1] = type;
        }, 0, imagePath);
        main.showImageChangerAnimated();
        // The third entry of the source dialog starts the search screen for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();

        GoogleImageSearchActivity search =
                Robolectric.buildActivity(GoogleImageSearchActivity.class, request.intent).setup().get();
        EditText box = (EditText) search.findViewById(R.id.searchTxt);
        box.setText("pizza");
        // Enter in the search box starts the search.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        GridView grid = (GridView) search.findViewById(R.id.imageList);
        // Exactly one result: the photo posted above.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work so the confirmed choice can finish the search screen before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isFinishing());
        Intent chosen = shadowOf(search).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The chosen image's URL points at the server's /images/ path.
        assertTrue(((Images) chosen.getParcelableExtra("I_H")).getUrl().contains("/images/"));

        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, chosen);
        View changer = main.getSupportFragmentManager().findFragmentById(R.id.imageChangeFragment).getView();
        waitFor(() -> changer.findViewById(R.id.controlPanel).getVisibility() == View.VISIBLE);
        changer.findViewById(R.id.useButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(Activity.RESULT_OK), selected[0]);
        assertEquals(Integer.valueOf(3), selected[1]);
        // The 600 by 400 photo comes back 320 pixels wide from the path the image changer wrote.
        assertEquals(320, BitmapFactory.decodeFile(imagePath).getWidth());
    }
}
