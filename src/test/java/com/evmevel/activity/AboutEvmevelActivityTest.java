/*
 * Follows About from MainActivity's link: the click's intent is captured rather than launched,
 * checked to name AboutEvmevelActivity, and then used to build that activity. The four-page
 * flipper is then turned by dot taps and swipes, and the selected dot is checked along the way.
 */
package com.evmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Home's "what is it" link opens the About pages, which turn by dot and by swipe and wrap around. */
@RunWith(AppTestRunner.class)
public class AboutEvmevelActivityTest {

    @Test
    public void homesLinkOpensThePagesThatDotsAndSwipesTurn() throws Exception {
        // start() points ServerConfig at the local server before MainActivity is built.
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.whatIsEvmevel).performClick();
        // getNextStartedActivity hands back the intent the click started without running it, so
        // the next activity is built by hand below.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutEvmevelActivity.class.getName(), started.getComponent().getClassName());

        AboutEvmevelActivity about = Robolectric.buildActivity(AboutEvmevelActivity.class, started).setup().get();
        ViewFlipper pages = (ViewFlipper) about.findViewById(R.id.viewFlipper);
        assertEquals(4, pages.getChildCount());
        assertTrue(about.findViewById(R.id.dots1).isSelected());

        // The third dot is expected to show child 1 and select the second dot.
        about.findViewById(R.id.dots3).performClick();
        assertEquals(1, pages.getDisplayedChild());
        assertTrue(about.findViewById(R.id.dots2).isSelected());

        // A leftward swipe (x from 400 to 100) goes forward from page 1 to page 2.
        swipe(about, 400, 100);
        assertEquals(2, pages.getDisplayedChild());
        // Three rightward swipes step back from 2 to 1 and then to 0, then wrap around to 3, the
        // last page, whose dot is then selected.
        swipe(about, 100, 400);
        swipe(about, 100, 400);
        swipe(about, 100, 400);
        assertEquals(3, pages.getDisplayedChild());
        assertTrue(about.findViewById(R.id.dots4).isSelected());
        // From page 3 the first dot is expected to show child 2.
        about.findViewById(R.id.dots1).performClick();
        assertEquals(2, pages.getDisplayedChild());
    }

    /** A quick horizontal swipe from one x to another. */
    private static void swipe(AboutEvmevelActivity about, float fromX, float toX) {
        // All three events share the DOWN time as their downTime and come 20 ms apart, which keeps
        // the gesture fast; y stays at 300, so only x changes.
        long start = SystemClock.uptimeMillis();
        about.onTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        about.onTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        about.onTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, toX, 300, 0));
    }
}
