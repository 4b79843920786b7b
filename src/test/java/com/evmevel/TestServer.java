package com.evmevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;

import com.evmevel.model.Question;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendService;
import com.evmevel.service.QuestionService;
import com.evmevel.service.ServerConfig;
import com.evmevel.service.UserService;
import com.evmevel.service.http.ResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in web API server (stubs/server) once and points the app's server settings
 * (ServerConfig) at it. Tests call start() first; start() returns the server, whose store they may read.
 * The other helpers seed it through the app's own services, as the signed-in user of UserSession.
 */
public final class TestServer {

    private static ApiServer server;

    private TestServer() {
    }

    public static synchronized ApiServer start() throws IOException {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty(ServerConfig.API_URL, server.url());
        System.setProperty(ServerConfig.IMAGE_SEARCH_URL, server.url() + "/ajax/services/search/images");
        System.setProperty(ServerConfig.TWITTER_URL, server.url());
        return server;
    }

    /** An e-mail address that no other member has. */
    public static String email(String name) {
        return name.toLowerCase() + System.nanoTime() + "@example.com";
    }

    /** A new member (password "secret"), registered and signed in through UserService; the session is then theirs. */
    public static User signUp(String firstName) {
        return signUp(firstName, "1990-05-01");
    }

    public static User signUp(String firstName, String dob) {
        UserService users = new UserService();
        Results results = new Results();
        String email = email(firstName);
        UserSession.getInstance().setAccessToken(null);
        assertEquals(200, users.register(results.receiver, email, "secret", firstName, "Tester", "female", dob,
                "device-1").getStatus());
        User user = users.login(results.receiver, email, "secret").getData();
        as(user);
        return user;
    }

    /** The session is the user's. */
    public static void as(User user) {
        UserSession.getInstance().setAccessToken(user.getAccessToken());
        UserSession.getInstance().setUserId(user.getUserId());
    }

    /** Stores the user's session as sign-in does, none in memory: the next screen restores it when it starts. */
    public static void storeSession(User user) {
        as(user);
        SessionPrefs.saveSession(RuntimeEnvironment.getApplication());
        UserSession.getInstance().setAccessToken(null);
    }

    /** one asks other to be friends and other accepts. */
    public static void befriend(User one, User other) {
        FriendService friends = new FriendService();
        as(one);
        assertEquals(200, friends.requestFriend(new Results().receiver, other.getUserId()).getStatus());
        as(other);
        assertEquals(200, friends.acceptFriend(new Results().receiver, one.getUserId()).getStatus());
    }

    /**
     * Asks a question with a photo as the signed-in user, public ("1") or to their friends ("0"), and
     * returns it as the user's asked list gives it.
     */
    public static Question ask(String text, String categoryId, String isPublic) throws IOException {
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Results results = new Results();
        QuestionService questions = new QuestionService();
        assertEquals(200, questions.postQuestion(results.receiver, text, file, categoryId, "", isPublic, "", "all", "",
                new HashSet<String>(), new HashSet<String>(), new HashSet<String>()).getStatus());
        return (Question) questions.getAskedQuestions(results.receiver, "1", "0").getItems().get(0);
    }

    /** A receiver whose listener is a Context (as the services need) and records the result codes. */
    public static class Results extends ContextWrapper implements ResultListener {
        public final List<Integer> codes = new ArrayList<>();
        public final List<Bundle> data = new ArrayList<>();
        public final CallbackReceiver receiver;

        public Results() {
            super(RuntimeEnvironment.getApplication());
            receiver = new CallbackReceiver(this);
        }

        @Override
        public void onResult(int resultCode, Bundle resultData) {
            codes.add(resultCode);
            data.add(resultData);
        }

        /** Delivers the results posted to the main thread so far. */
        public List<Integer> delivered() {
            shadowOf(Looper.getMainLooper()).idle();
            return codes;
        }
    }
}
