package com.evmevel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.fragment.BaseFragment;
import com.evmevel.fragment.InitialPostTabFragment;
import com.evmevel.fragment.InviteFriendsTabFragment;
import com.evmevel.fragment.tabs.BaseTabFragment;
import com.evmevel.model.InitialQuestion;
import com.evmevel.model.InviteFlow;
import com.evmevel.util.AlertHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: five tabs (0 home, 1 ask, 2 vote, 3 results, 4 profile) in a tab bar, and
 * inner screens, by number, shown over the current tab and left with back.
 * <p/>
 * Intent extras: "tab_num" picks the tab, "sub_tab_num" an inner screen and "args" their
 * arguments; an inner screen opens shortly after the start, once the tab is up.
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = MainActivity.class.getSimpleName();

    private final MainTabHolder[] tabs = new MainTabHolder[5];
    private final BaseTabFragment[] tabFragments = new BaseTabFragment[5];
    private final SparseArray<MainTabHolder> screens = new SparseArray<MainTabHolder>();
    /**
     * The inner screens shown over the current tab, the last one in front.
     */
    private final List<TabInfo> screenStack = new ArrayList<TabInfo>();
    private TabInfo currentTab;
    private ViewGroup tabBar;

    int pendingTab = -1;
    Bundle pendingTabArgs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.main);

        tabBar = (ViewGroup) findViewById(R.id.tabs);
        addTab(0, R.string.home, R.drawable.tab_home_selector, new HomeTabFactory(this));
        addTab(1, R.string.ask, R.drawable.tab_ask_selector, new AskTabFactory(this));
        addTab(2, R.string.vote, R.drawable.tab_vote_selector, new VoteTabFactory(this));
        addTab(3, R.string.results, R.drawable.tab_results_selector, new ResultsTabFactory(this));
        addTab(4, R.string.me, R.drawable.tab_profile_selector, new ProfileTabFactory(this));

        screens.put(0, new MainTabHolder(this, 0, new QuestionDetailTabFactory(this)));
        screens.put(1, new MainTabHolder(this, 1, new ConversationTabFactory(this)));
        screens.put(2, new MainTabHolder(this, 2, new FriendQuestionTabFactory(this)));
        for (int screen : PostScreenFactory.SCREENS) {
            screens.put(screen, new MainTabHolder(this, screen, new PostScreenFactory(screen)));
        }

        handleIntent(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The server's service alerts are fetched once per process, when the main screen starts.
        AlertHelper.checkAlerts(getHttpService());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        int tab = intent.getIntExtra("tab_num", currentTab == null ? 0 : getCurrentTabIndex());
        Bundle args = intent.getBundleExtra("args");
        int screen = intent.getIntExtra("sub_tab_num", -1);
        if (screen < 0) {
            selectTab(tab, args);
        } else {
            selectTab(tab);
            pendingTab = screen;
            pendingTabArgs = args;
            new Thread(new MainActivityDelayedStartRunnable(this)).start();
        }
        InviteFlow inviteFlow = intent.getParcelableExtra("inv_flo");
        if (inviteFlow != null && inviteFlow.getActive()) {
            new InviteFriendsTabFragment(inviteFlow).showIn(this, R.id.fullScreenContainer);
        }
        // The first question the server asks a new user for (Navigator.openHome) opens over the tabs.
        InitialQuestion initialQuestion = intent.getParcelableExtra("init_qstn");
        if (initialQuestion != null && initialQuestion.getActive()) {
            new InitialPostTabFragment(initialQuestion).showIn(this, R.id.fullScreenContainer);
        }
    }

    /**
     * The invite step the server asked for after a sign-in ("inv_flo") is over: it does not come
     * back when the screen is made again.
     */
    public void completeInviteFlow() {
        getIntent().removeExtra("inv_flo");
        // The tab under the step takes the bar back; the step's title would stay on it.
        getCurrentFragment().updateActionBar();
    }

    private void addTab(int index, int titleResId, int backgroundResId, TabFactory factory) {
        TextView tab = new TextView(this);
        tab.setText(titleResId);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(Color.WHITE);
        tab.setBackgroundResource(backgroundResId);
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        tabs[index] = new MainTabHolder(this, index, tab, factory);
    }

    public void selectTab(int index) {
        selectTab(index, null);
    }

    /**
     * Shows the tab, closing any inner screens. Arguments make a new fragment for the tab, which
     * also gets them through refreshTab.
     */
    public void selectTab(int index, Bundle args) {
        if (index < 0 || index >= tabs.length) {
            Log.w(TAG, "No tab " + index);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (TabInfo screen : screenStack) {
            transaction.remove(screen.fragment);
        }
        screenStack.clear();
        if (currentTab != null && currentTab.fragment != tabFragments[index]) {
            transaction.detach(currentTab.fragment);
        }
        BaseTabFragment fragment = tabFragments[index];
        boolean fresh = fragment == null || args != null;
        if (fresh) {
            if (fragment != null) {
                transaction.remove(fragment);
            }
            fragment = tabs[index].getTabFragment(args);
            tabFragments[index] = fragment;
            transaction.add(R.id.tabContent, fragment, "tab" + index);
        }
        transaction.commit();
        if (!fresh && fragment.isDetached()) {
            fragment.addTo(this);
        }
        getSupportFragmentManager().executePendingTransactions();
        currentTab = new TabInfo(fragment, args, index);
        onFragmentShown(fragment);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].getTabView().setSelected(i == index);
        }
        if (args != null) {
            fragment.refreshTab(args);
        }
    }

    /**
     * Shows inner screen number screen, with args, over the current tab; back returns to what was
     * shown before.
     */
    public void showTab(int screen, Bundle args) {
        MainTabHolder holder = screens.get(screen);
        if (holder == null) {
            Log.w(TAG, "No screen " + screen);
            return;
        }
        BaseTabFragment fragment = holder.getTabFragment(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.detach(getCurrentFragment());
        transaction.add(R.id.tabContent, fragment, "screen" + screen);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();
        screenStack.add(new TabInfo(fragment, args, screen));
        onFragmentShown(fragment);
    }

    private void closeScreen() {
        TabInfo screen = screenStack.remove(screenStack.size() - 1);
        getSupportFragmentManager().beginTransaction().remove(screen.fragment).commit();
        BaseTabFragment below = getCurrentFragment();
        below.addTo(this);
        getSupportFragmentManager().executePendingTransactions();
        onFragmentShown(below);
    }

    private void onFragmentShown(BaseTabFragment fragment) {
        View bar = getActionBarView();
        if (bar != null) {
            bar.setVisibility(fragment.showsActionBar() ? View.GONE : View.VISIBLE);
        }
    }

    private TabInfo getCurrentInfo() {
        return screenStack.isEmpty() ? currentTab : screenStack.get(screenStack.size() - 1);
    }

    /**
     * The fragment in front: the last inner screen, or the tab.
     */
    public BaseTabFragment getCurrentFragment() {
        TabInfo info = getCurrentInfo();
        return info == null ? null : info.fragment;
    }

    public int getCurrentTabIndex() {
        return currentTab.tabId;
    }

    /**
     * The number of the inner screen in front, or -1 when the tab itself shows.
     */
    public int getSubTabIndex() {
        return screenStack.isEmpty() ? -1 : getCurrentInfo().tabId;
    }

    /**
     * The arguments of the screen in front; screens keep their state in them.
     */
    public Bundle getCurrentArgs() {
        TabInfo info = getCurrentInfo();
        if (info.arguments == null) {
            info.arguments = new Bundle();
        }
        return info.arguments;
    }

    public void setCurrentArgs(Bundle args) {
        getCurrentInfo().arguments = args;
    }

    /**
     * Shows the ad banner below the screens. No ad service is built in: the banner is a plain
     * stand-in that marks where an ad shows.
     */
    public void showAd() {
        setAdHidden(false);
    }

    public void setAdHidden(boolean hidden) {
        findViewById(R.id.adView).setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public int getActivityWidth() {
        return getWindow().getDecorView().getWidth();
    }

    public int getActivityHeight() {
        return getWindow().getDecorView().getHeight();
    }

    /**
     * Logs out: the task ends the session and calls onLoggedOut.
     */
    public void refresh() {
        new MainActivityActionTask(this, getHttpService()).execute(new String[0]);
    }

    void onLoggedOut() {
        ActivityLauncher.startAuth(this);
    }

    /**
     * The settings screen (opened with request code 6) ends with Navigator.RESULT_LOGGED_OUT after a
     * sign-out there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Navigator.RESULT_LOGGED_OUT && resultCode == Navigator.RESULT_LOGGED_OUT) {
            onLoggedOut();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        BaseTabFragment fragment = getCurrentFragment();
        // A step shown over the tabs (the first post) is asked first.
        Fragment step = getSupportFragmentManager().findFragmentById(R.id.fullScreenContainer);
        if (step instanceof BaseFragment && ((BaseFragment) step).onBackPressed()) {
            return;
        } else if (isOverlayShowing() || fragment == null) {
            super.onBackPressed();
        } else if (fragment.onBackPressed()) {
            return;
        } else if (!screenStack.isEmpty()) {
            closeScreen();
        } else {
            super.onBackPressed();
        }
    }
}
