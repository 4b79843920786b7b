/*
 * Checks the chat screen that a tapped message push opens in MainActivity. In setUp, Olga sends
 * Max a message through the web API, and the tap intent is built from a push payload that names
 * that chat. Max's session is then stored, MainActivity is started with the intent, and the test
 * waits until the chat list shows that one message. Each test works on this open chat: replying
 * with Enter, counting the bar's actions, getting a second push while the chat is shown, and
 * closing it from the menu. The api helper posts form fields with HttpURLConnection and parses the
 * JSON reply.
 */
package com.evmevel.fragment;

import static com.evmevel.activity.Screens.waitFor;
import static com.evmevel.fragment.ResultsScreens.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.activity.MainActivity;
import com.evmevel.model.User;
import com.evmevel.push.Pushes;
import com.evmevel.service.ServerConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A chat between me and Olga, opened from the push of her message (screen 6 of the main screen). */
@RunWith(AppTestRunner.class)
public class MessageFriendTabFragmentTest {

    private ResultsScreens screens;
    private String chatId;
    private MainActivity activity;
    private ListView messages;

    /** The web API answer to path, called as user. */
    private static JSONObject api(User user, String path, String... namesAndValues) throws Exception {
        // The access token goes first, and the remaining arguments are read as name, value pairs,
        // so an odd count fails with an index error on the last name; only values are URL-encoded.
        StringBuilder form = new StringBuilder("access_token=" + user.getAccessToken());
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.append('&').append(namesAndValues[i]).append('=').append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.apiUrl() + path).openConnection();
        // setDoOutput(true) lets the form go out as the request body, which makes
        // HttpURLConnection send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an error status, so a failed API call fails the
        // test here.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Builds the push JSON by plain concatenation: Olga as the title, text as the body, and a
     * message type carrying the chat id; neither text nor chatId is escaped.
     */
    private static String push(String chatId, String text) {
        return "{\"alert\":{\"title\":\"Olga\",\"body\":\"" + text + "\"},\"data\":{\"type\":\"message\",\"chat_id\":\""
                + chatId + "\"}}";
    }

    /**
     * Reads the chat's messages as Olga, from the array under data.messages.message; setUp must
     * have set chatId first.
     */
    private JSONArray serverMessages() throws Exception {
        return api(screens.other, "/chats/messages", "chat_id", chatId).getJSONObject("data").getJSONObject("messages")
                .getJSONArray("message");
    }

    @Before
    public void setUp() throws Exception {
        screens = new ResultsScreens();
        // Sending with user_id opens a chat with Max, and the id in the answer is the chat every
        // test uses.
        chatId = api(screens.other, "/chats/send", "user_id", screens.me.getUserId(), "text", "Coffee later?")
                .getJSONObject("data").getString("id");
        // Pushes.tap gives the intent that a tap on this push would start.
        Intent tap = Pushes.tap(push(chatId, "Coffee later?"));

        // The session is stored before the activity is built, so MainActivity starts signed in as
        // Max.
        TestServer.storeSession(screens.me);
        activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        waitFor(() -> activity.getCurrentFragment() instanceof MessageFriendTabFragment);
        messages = (ListView) find(activity, R.id.messages);
        // Olga's one message is the list's only row before any test acts.
        waitFor(() -> messages.getAdapter().getCount() == 1);
    }

    @Test
    public void aReplyTypedInTheChatReachesTheServer() throws Exception {
        EditText field = (EditText) find(activity, R.id.message);
        field.setText("Sure, at four");
        // Only the Enter key-down is dispatched, and the test expects that alone to send the
        // reply.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        waitFor(() -> messages.getAdapter().getCount() == 2);
        // Index 1 is the reply, coming after Olga's first message at index 0.
        JSONObject reply = serverMessages().getJSONObject(1);
        assertEquals("Sure, at four", reply.getString("text"));
        assertEquals(screens.me.getUserId(), reply.getJSONObject("user").getString("user_id"));
        // The input field is expected to be empty once the message has gone out.
        assertEquals("", field.getText().toString());
    }

    @Test
    public void theBarShowsOneSendAction() {
        assertEquals(1, activity.getActionBarView().getActionCount());
    }

    @Test
    public void herNextMessageShowsInTheOpenChatWithoutANotification() throws Exception {
        // The second message is sent through the API first, so the server already holds it when
        // the push is delivered.
        api(screens.other, "/chats/send", "chat_id", chatId, "text", "Or tomorrow?");
        Pushes.deliver(push(chatId, "Or tomorrow?"));

        waitFor(() -> messages.getAdapter().getCount() == 2);
        // With the chat open, the push adds a row but posts no notification.
        assertEquals(0, shadowOf(Pushes.notifications()).size());
    }

    @Test
    public void closingTheChatLeavesItAndTakesItOffMyList() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.close_chat);

        waitFor(() -> !(activity.getCurrentFragment() instanceof MessageFriendTabFragment));
        // After closing, the main screen is expected on tab index 4, and Max's chat list on the
        // server is empty.
        assertEquals(4, activity.getCurrentTabIndex());
        assertEquals(0, api(screens.me, "/chats/get").getJSONObject("data").getJSONArray("chat").length());
    }
}
