/*
 * Checks how MainActivity starts and switches screens. setUp signs Mia up and saves her session
 * before calling Screens.signedOut. The first test then goes through Splash as the launcher does.
 * The second builds MainActivity directly from an intent that names a tab, a sub screen and its
 * arguments, and checks that Mia's id ends up in UserSession.
 */
package com.evmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.SessionPrefs;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.fragment.AskTabFragment;
import com.evmevel.fragment.HomeTabFragment;
import com.evmevel.fragment.QuestionDetailTabFragment;
import com.evmevel.fragment.ResultsTabFragment;
import com.evmevel.fragment.VoteTabFragment;
import com.evmevel.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen as the launcher opens it: five tabs, Home's buttons, inner screens by number. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    private User me;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        me = TestServer.signUp("Mia");
        SessionPrefs.saveSession(RuntimeEnvironment.getApplication());
        Screens.signedOut();
    }

    @Test
    public void theLauncherOpensFiveTabsAndHomesButtonsSwitchThem() throws Exception {
        // Splash starts the next screen rather than showing tabs itself, so that recorded intent
        // is started to get the main screen.
        MainActivity main = (MainActivity) Screens.start(Screens.nextScreen(Screens.start(Splash.class)));

        ViewGroup tabBar = (ViewGroup) main.findViewById(R.id.tabs);
        // Five tabs, Results at index 3, and Home is shown first.
        assertEquals(5, tabBar.getChildCount());
        assertEquals(main.getString(R.string.results), ((TextView) tabBar.getChildAt(3)).getText().toString());
        assertTrue(main.getCurrentFragment() instanceof HomeTabFragment);

        // Home's Vote button switches to tab 2. Tapping the first tab goes back to Home, so its
        // Ask button can be tapped to reach tab 1.
        main.findViewById(R.id.ButtonVote).performClick();
        assertEquals(2, main.getCurrentTabIndex());
        assertTrue(main.getCurrentFragment() instanceof VoteTabFragment);

        tabBar.getChildAt(0).performClick();
        main.findViewById(R.id.ButtonAsk).performClick();
        assertEquals(1, main.getCurrentTabIndex());
        assertTrue(main.getCurrentFragment() instanceof AskTabFragment);
    }

    @Test
    public void aScreenNumberWithArgumentsOpensOverItsTabAndBackCloses() throws Exception {
        Bundle args = new Bundle();
        args.putString("question_id", "q-7");
        // tab_num 3 picks the Results tab and sub_tab_num 0 the question detail screen over it;
        // args reaches that fragment as its arguments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("tab_num", 3).putExtra("sub_tab_num", 0).putExtra("args", args);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(me.getUserId(), UserSession.getInstance().getUserId());

        // The sub screen opens after setup, so the test waits for index 0.
        Screens.waitFor(() -> main.getSubTabIndex() == 0);
        QuestionDetailTabFragment detail = (QuestionDetailTabFragment) main.getCurrentFragment();
        assertEquals("q-7", detail.getArguments().getString("question_id"));

        // Back closes the sub screen: the index returns to -1 and the Results tab shows again.
        main.onBackPressed();
        assertEquals(-1, main.getSubTabIndex());
        assertTrue(main.getCurrentFragment() instanceof ResultsTabFragment);
    }
}
