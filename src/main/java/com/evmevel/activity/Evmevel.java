/*
 * Hosts the app's five tabs and keeps a static reference to itself so other screens can reach it.
 * onCreate stores that reference, builds the CallbackReceiver and starts a CountTask with it. It
 * then inflates the layout and adds the home, ask, vote, results and profile tabs in that order,
 * so their indexes run from 0 to 4. The tab widget and action bar are kept in static fields, which
 * lets the static show and hide methods work once onCreate has run. Network results come back
 * through onResult.
 */
package com.evmevel.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import com.evmevel.R;
import com.evmevel.SessionPrefs;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.http.ResultListener;
import com.evmevel.tasks.CountTask;
import com.evmevel.view.bar.ActionBar;

/**
 * Main Activity.
 * 
 */
public class Evmevel extends TabActivity implements TabHost.OnTabChangeListener, ResultListener {
	
	/**
	 * Set in onCreate and returned by getInstance; ProfileTab uses it to read and change the
	 * current tab, so it is null until this activity has been created.
	 */
	static Evmevel instance;
	
    private TabHost tabHost;
    
    private static ActionBar actionBar;
    /**
     * Static so setTabWidgetVisible can be called without an instance; calling it before onCreate
     * assigns this field throws a NullPointerException.
     */
    protected static TabWidget tabWidget;

    private TabHost.TabSpec homeTab;
    private TabHost.TabSpec askTab;
    private TabHost.TabSpec voteTab;
    private TabHost.TabSpec resultsTab;
    private TabHost.TabSpec profileTab;

    private CallbackReceiver service;

    /**
     * {@inheritDoc}
     * <p/>
     * Sets the layout to the main activity and creates all tabs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        
        // Must be created before loadServiceData, because that method hands getService() to the
        // CountTask and would otherwise pass null.
        service = new CallbackReceiver(this);

        checkSession();

        loadServiceData();

        // Android requires window features to be requested before content is set, so this has to
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        
        // Read now but acted on only after all tabs exist, since switching tab needs them.
        String calledFrom = getIntent().getStringExtra("calledFrom");

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabWidget = getTabWidget();
        actionBar = (ActionBar) instance.findViewById(R.id.action_bar);
        
        homeTab = tabHost.newTabSpec("tidHome");
        askTab = tabHost.newTabSpec("tidAsk");
        voteTab = tabHost.newTabSpec("tidVote");
        resultsTab = tabHost.newTabSpec("tidResults");
        profileTab = tabHost.newTabSpec("tidProfile");

        homeTab.setContent(createTabIntent(HomeTab.class));
        askTab.setContent(createTabIntent(AskTab.class));
        voteTab.setContent(createTabIntent(VoteTab.class));
        resultsTab.setContent(createTabIntent(ResultsActivityGroup.class));
        profileTab.setContent(createTabIntent(ProfileTab.class));

        homeTab.setIndicator(createTabIcon(R.drawable.tab_home_selector));
        askTab.setIndicator(createTabIcon(R.drawable.tab_ask_selector));
        voteTab.setIndicator(createTabIcon(R.drawable.tab_vote_selector));
        resultsTab.setIndicator(createTabIcon(R.drawable.tab_results_selector));
        profileTab.setIndicator(createTabIcon(R.drawable.tab_profile_selector));

        // The addTab order fixes the tab indexes: home 0, ask 1, vote 2, results 3, profile 4. The
        // setCurrentTab(4) below and ProfileTab's switches to 0 and 3 depend on this order.
        tabHost.addTab(homeTab);
        tabHost.addTab(askTab);
        tabHost.addTab(voteTab);
        tabHost.addTab(resultsTab);
        tabHost.addTab(profileTab);

        tabHost.setOnTabChangedListener(this);
        
        // Coming back with calledFrom set to "EditProfile" opens the profile tab, index 4, instead
        // of the default first tab.
        if ("EditProfile".equals(calledFrom)) {
        	// switch to profile tab
        	setCurrentTab(4);
        }
    }

    private Intent createTabIntent(Class homeTabClass) {
        Intent intent = new Intent(this, homeTabClass);
        // With FLAG_ACTIVITY_CLEAR_TOP, starting a tab's activity that is already running brings
        // that instance forward and closes any activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
    
    public static void hideTabWidget() {
    	setTabWidgetVisible(false);
    }
    
    public static void showTabWidget() {
    	setTabWidgetVisible(true);
    }
    
    public static void setTabWidgetVisible(boolean visible) {
    	// GONE rather than INVISIBLE, so the hidden widget also gives up its layout space.
    	int value = visible ? View.VISIBLE : View.GONE;
    	tabWidget.setVisibility(value);
    }

    public int getCurrentTab() {
        return tabHost.getCurrentTab();
    }

    public void setCurrentTab(int tabId) {
        tabHost.setCurrentTab(tabId);
    }

    /**
     * Creates a tab icon with a given res id.
     */
    public ImageView createTabIcon(int iconResId) {
        ImageView icon = new ImageView(this);
        icon.setImageResource(iconResId);
        // The transparent background means only the selector drawable shows as the tab indicator.
        icon.setBackgroundColor(getResources().getColor(R.color.transparent));
        return icon;
    }

    @Override
    public void onTabChanged(String tabId) {
        Log.d("", "");
    }
    
    public static Evmevel getInstance() {
    	return instance;
    }

    private void checkSession() {
        if (SessionPrefs.getLostVotes(this) == null) {
        }
    }

    private void loadServiceData() {
        new CountTask(getService(), true).execute();
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Code 0 is the only one handled and shows a network error toast; every other code is
        // ignored.
        switch (resultCode) {
            case 0: {
                // The receiver's callback is cast to Context, so whatever is registered as its
                // callback must be a Context or this throws a ClassCastException.
                Context context = (Context) service.getCallback();
                Toast.makeText(context, "There was a problem connecting to the network.", Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }

    public CallbackReceiver getService() {
        return service;
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    }
}
