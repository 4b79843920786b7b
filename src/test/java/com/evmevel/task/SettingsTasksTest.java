package com.evmevel.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evmevel.AppTestRunner;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.model.Country;
import com.evmevel.model.NotificationSettings;
import com.evmevel.model.Region;
import com.evmevel.model.User;
import com.evmevel.server.Store;
import com.evmevel.service.UserService;
import com.evmevel.service.WebServiceResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The settings screens' saves, read back by GetUserTask, unlinking a network, and signing out. */
@RunWith(AppTestRunner.class)
public class SettingsTasksTest {

    @Test
    public void savedSettingsComeBackWithTheUser() throws Exception {
        TaskTests.Screen screen = TaskTests.screen();
        User user = TaskTests.signUp(screen, "Hal");
        TaskTests.run(new SaveBioTask(), "Likes\nhiking");
        new SaveCountryTask().executeTask(new Country(new JSONObject("{\"id\":\"2\",\"name\":\"Canada\"}")));
        new SaveRegionTask().executeTask(new Region(new JSONObject("{\"abbr\":\"ON\",\"id\":\"20\",\"name\":\"Ontario\"}")));
        SaveNotificationSettingsTask notify = new SaveNotificationSettingsTask();
        notify.executeTask(new NotificationSettings(new JSONObject("{\"has_device_token\":false,"
                + "\"friend_questions\":false,\"friend_requests\":true,\"comments\":false,\"replies\":true}")));
        TaskTests.finish(notify);
        TaskTests.run(new UpdateShareSettingTask(), "vote_reposts_twitter", "true");

        final List<User> loaded = new ArrayList<>();
        TaskTests.run(new GetUserTask() {
            @Override
            protected void onResult(User result) {
                loaded.add(result);
            }
        });
        User saved = loaded.get(0);
        assertEquals("Likes\nhiking", saved.getBio());
        assertEquals("Canada", saved.getCountry().getName());
        assertEquals("Ontario", saved.getRegion().getName());
        assertFalse(saved.getNotifications().isFriendQuestions());
        assertTrue(saved.getNotifications().isReplies());
        assertTrue(TaskTests.server.store.users.get(user.getUserId()).shareSettings.get("vote_reposts_twitter"));
    }

    @Test
    public void unlinkingFacebookAndSigningOutEndTheirLinks() throws Exception {
        TaskTests.Screen screen = TaskTests.screen();
        User user = TaskTests.signUp(screen, "Ida");
        Store.User stored = TaskTests.server.store.users.get(user.getUserId());
        new UserService().connectAccount(new TestServer.Results().receiver, "facebook", "fb-ida", null, false);
        assertEquals("fb-ida", stored.facebookToken);

        final List<WebServiceResponse> responses = new ArrayList<>();
        TaskTests.run(new UnlinkAccountTask() {
            @Override
            protected void onResponseReceived(WebServiceResponse response) {
                responses.add(response);
            }
        }, "facebook");
        assertTrue(responses.get(0).isSuccessful());
        assertNull(stored.facebookToken);

        final List<View> done = new ArrayList<>();
        LogoutTask.start(screen, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done.add(view);
            }
        });
        for (int i = 0; i < 500 && done.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, done.size());
        assertNull(UserSession.getInstance().getAccessToken());
        assertNull(screen.getSharedPreferences("oa-session", 0).getString("access_token", null));
    }
}
