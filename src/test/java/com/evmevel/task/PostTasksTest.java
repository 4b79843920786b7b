/*
 * Walks one post through the post tasks against the test server, switching users with
 * TestServer.as. Bob requests Cat as a friend before Ann signs up and asks the question. Bob
 * receives the post through a share, thumbs it up and tacks it, and Ann then sees Bob among the
 * thumbers along with one notification. After Cat accepts, Bob's repost adds Cat to the
 * recipients, and an image search on a word unique to the post's text must find only its photo.
 */
package com.evmevel.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmevel.AppTestRunner;
import com.evmevel.adapter.ImageResultAdapter;
import com.evmevel.TestServer;
import com.evmevel.model.Post;
import com.evmevel.model.User;
import com.evmevel.service.FriendService;
import com.evmevel.service.WebServiceResponse;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A post's thumbs, tack, share and repost, and the image search that finds its photo. */
@RunWith(AppTestRunner.class)
public class PostTasksTest {

    @Test
    public void aThumbShowsOnThePostAndAmongItsThumbers() throws Exception {
        TaskTests.Screen screen = TaskTests.screen();
        TestServer.Results results = new TestServer.Results();
        User cat = TaskTests.signUp(screen, "Cat");
        User bob = TaskTests.signUp(screen, "Bob");
        new FriendService().requestFriend(results.receiver, cat.getUserId());
        User ann = TaskTests.signUp(screen, "Ann");
        // Appending System.nanoTime makes the word distinct for each run, so the image search at
        // the end matches this post alone.
        String word = "kicks" + System.nanoTime();
        String postId = TestServer.ask("Red " + word + "?", "1", "1").getId();

        TaskTests.run(new ShareTask() {
            @Override
            protected void onShared(WebServiceResponse response) {
            }
        }, bob.getUserId(), postId, "facebook");
        assertTrue(TaskTests.server.store.questions.get(postId).recipients.contains(bob.getUserId()));

        TestServer.as(bob);
        // Before acting, Bob is not yet a member of the post; after the AsyncRequest and
        // StickRequest calls he is a member, and the post is thumbed up and tacked.
        assertFalse(TaskTests.run(new PostRequest(), postId).getPost().getUserIsMember());
        TaskTests.run(new AsyncRequest(), postId, "u");
        TaskTests.run(new StickRequest(), postId, "true");
        Post post = TaskTests.run(new PostRequest(), postId).getPost();
        assertEquals("Red " + word + "?", post.getText());
        assertEquals("Style", post.getCategory().getName());
        assertTrue(post.getUserIsMember() && post.isThumbUp() && post.getTacked());

        TestServer.as(ann);
        assertEquals(bob.getUserId(), TaskTests.run(new UserListRequest(), postId).getItems().get(0).getUserId());
        // The notifications count comes back as the string "1", from Bob's single thumb.
        assertEquals("1", TaskTests.run(new PostRequest(), postId).getPost().getNotifications());

        TestServer.as(cat);
        // Cat accepts first, and the repost that follows must then add Cat to the post's
        // recipients.
        new FriendService().acceptFriend(results.receiver, bob.getUserId());
        TestServer.as(bob);
        assertTrue(TaskTests.run(new RepostRequest(), postId).isSuccess());
        assertTrue(TaskTests.server.store.questions.get(postId).recipients.contains(cat.getUserId()));

        ImageResultAdapter images = new ImageResultAdapter(screen);
        // finish waits for the search to fill the adapter; its single image must carry the post's
        // own image URL.
        TaskTests.finish(new ImageSearchTask(images).execute(word, "0"));
        assertEquals(1, images.getCount());
        assertEquals(post.getImages().getUrl(), images.getImageHolder(0).getUrl());
    }
}
