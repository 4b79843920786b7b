package com.evmevel.view.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.activity.ActivityLauncher;
import com.evmevel.activity.ProfileTabPublic;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Flagging a user from the report button of that user's profile. */
@RunWith(AppTestRunner.class)
public class FlagPopupTest {

    @Test
    public void theCommentOfAReportReachesTheServerAndThePopupCloses() throws Exception {
        ApiServer server = TestServer.start();
        User flagged = TestServer.signUp("Rude");
        User reporter = TestServer.signUp("Reporter");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.startProfileActivity(from, flagged.getUserId(), "");
        ProfileTabPublic profile = Robolectric.buildActivity(ProfileTabPublic.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        profile.findViewById(R.id.reportButton).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.comment)).setText("Rude replies");
        popup.getContentView().findViewById(R.id.submit).performClick();

        for (int i = 0; i < 200 && popup.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(popup.isShowing());
        Map<String, Object> flag = server.store.userFlags.get(server.store.userFlags.size() - 1);
        assertEquals(flagged.getUserId(), flag.get("user_id"));
        assertEquals(reporter.getUserId(), flag.get("by"));
        assertEquals("Rude replies", flag.get("comment"));
    }
}
