/*
 * Reaches AppEducationActivity as a user would: a stored session and a friend-request push tap
 * open MainActivity on FindFriendsFragment, and its Info action starts the education screen. The
 * flipper there is then turned by the Next action, by dots and by swipes, starting from page 0
 * with no wrap-around tested.
 */
package com.evmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.fragment.FindFriendsFragment;
import com.evmevel.push.Pushes;
import com.evmevel.view.panel.FixedViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** How the app works, opened from the friends screen (screen 7, which a friend request's push opens). */
@RunWith(AppTestRunner.class)
public class AppEducationActivityTest {

    /** The view of the action bar with this text. */
    private static View action(ViewGroup bar, String text) {
        // Searches depth-first through nested groups for a TextView whose text equals the given
        // one and returns null if none matches; a match inside a child group is found by searching
        // that group a second time.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
            if (child instanceof ViewGroup && action((ViewGroup) child, text) != null) {
                return action((ViewGroup) child, text);
            }
        }
        return null;
    }

    private static void swipe(AppEducationActivity activity, float fromX, float toX) {
        // The events come 40 ms apart, 80 ms from DOWN to UP, all at y 300, so the gesture is a
        // quick horizontal one.
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void theFriendsScreensInfoPagesThroughByButtonDotAndSwipe() throws Exception {
        TestServer.start();
        // storeSession saves the new user's session and clears it from memory, so MainActivity has
        // to restore it when it starts.
        TestServer.storeSession(TestServer.signUp("Eda"));

        // The payload's data type is friend_request, which the test expects MainActivity to answer
        // by showing FindFriendsFragment.
        Intent tap = Pushes.tap("{\"alert\":{\"title\":\"Friend request\",\"body\":\"Ann wants to be your friend\"},"
                + "\"data\":{\"type\":\"friend_request\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        Screens.waitFor(() -> main.getCurrentFragment() instanceof FindFriendsFragment);
        // The Info action is found by its string resource's text, since the action bar's views are
        // searched by label.
        action(main.getActionBarView(), main.getString(R.string.info)).performClick();

        // The Info click's started intent is launched through Screens, and the result is cast on
        // the expectation that it is the education screen.
        AppEducationActivity education = (AppEducationActivity) Screens.start(Screens.nextScreen(main));
        FixedViewFlipper pages = (FixedViewFlipper) education.findViewById(R.id.viewFlipper);
        assertEquals(0, pages.getDisplayedChild());
        // Next moves from page 0 to page 1.
        action(education.getActionBarView(), education.getString(R.string.next)).performClick();
        assertEquals(1, pages.getDisplayedChild());
        // The third dot shows child 2 and selects the second dot; the first dot then brings back
        // child 1.
        education.findViewById(R.id.dots3).performClick();
        assertEquals(2, pages.getDisplayedChild());
        assertTrue(education.findViewById(R.id.dots2).isSelected());
        education.findViewById(R.id.dots1).performClick();
        assertEquals(1, pages.getDisplayedChild());
        // A leftward swipe goes forward from 1 to 2, and a rightward one goes back to 1.
        swipe(education, 400, 100);
        assertEquals(2, pages.getDisplayedChild());
        swipe(education, 100, 400);
        assertEquals(1, pages.getDisplayedChild());
    }
}
