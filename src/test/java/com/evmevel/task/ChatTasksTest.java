/*
 * Follows one chat between two users through the app's tasks: SendMessageTask starts it,
 * ChatsLoader lists it, ChatLoadTask opens it and CloseChatTask ends it. TaskTests.run executes
 * each task against the test server, and the callbacks store their results in the list fields so
 * that the assertions can read them after the run. TestServer.as switches which user acts.
 * Responses are read by index, so the send must come before the close.
 */
package com.evmevel.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evmevel.AppTestRunner;
import com.evmevel.TestServer;
import com.evmevel.model.Chat;
import com.evmevel.model.User;
import com.evmevel.service.WebServiceResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Messages between two users: sending, the chat list, reading a chat, closing it. */
@RunWith(AppTestRunner.class)
public class ChatTasksTest {

    private final List<Chat> chats = new ArrayList<>();
    private final List<WebServiceResponse> responses = new ArrayList<>();

    /**
     * Clears the list before each load so the result holds only the latest listing; every call
     * returns the same list object.
     */
    private List<Chat> chats() throws Exception {
        chats.clear();
        TaskTests.run(new ChatsLoader() {
            @Override
            protected void onChatsLoaded(List<Chat> loaded) {
                chats.addAll(loaded);
            }
        });
        return chats;
    }

    @Test
    public void aMessageToAUserStartsAChatTheyReadAndClose() throws Exception {
        TaskTests.Screen screen = TaskTests.screen();
        User bob = TaskTests.signUp(screen, "Bob");
        User ann = TaskTests.signUp(screen, "Ann");
        // Before any message there is no chat with Bob, so loading by his user id gives null.
        assertNull(TaskTests.run(new ChatLoadTask(), null, bob.getUserId(), null));

        TaskTests.run(new SendMessageTask() {
            @Override
            protected void onResponse(WebServiceResponse response) {
                responses.add(response);
            }
        }, null, bob.getUserId(), "Hi Bob");
        assertTrue(responses.get(0).isSuccess());

        // Ann, signed up last, sent the message; from here Bob acts and sees her as the chat
        // partner.
        TestServer.as(bob);
        Chat listed = chats().get(0);
        assertEquals("Hi Bob", listed.getLastText());
        assertEquals(1, listed.getUnreadCount());
        assertEquals(ann.getUserId(), listed.getUser().getUserId());

        // Opening by chat id returns the chat still flagged unread, yet the next listing shows 0
        // unread, so opening it is what clears the count.
        Chat chat = TaskTests.run(new ChatLoadTask(), listed.getId(), null, null);
        assertTrue(chat.getUnread());
        assertEquals(ann.getUserId(), chat.getPartner().getUserId());
        assertEquals("Hi Bob", chat.getMessages().get(0).getText());
        assertEquals(0, chats().get(0).getUnreadCount());

        TaskTests.run(new CloseChatTask() {
            @Override
            protected void onResponse(WebServiceResponse response) {
                responses.add(response);
            }
        }, listed.getId());
        assertTrue(responses.get(1).isSuccess());
        // After closing, Bob's chat list is empty.
        assertTrue(chats().isEmpty());
    }
}
