package com.evmevel.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.evmevel.R;

/**
 * Home tab of the older tab host (Evmevel): the Ask and Vote buttons switch tabs, the third button
 * opens About, and the menu signs out.
 */
public class HomeTab extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndTitle(R.layout.home, R.string.home);

        HomeTabVoteClickListener navListener = new HomeTabVoteClickListener(this, Evmevel.getInstance());
        findViewById(R.id.ButtonAsk).setOnClickListener(navListener);
        findViewById(R.id.ButtonVote).setOnClickListener(navListener);
        findViewById(R.id.whatIsEvmevel).setOnClickListener(new HomeTabClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_logout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.oalogout) {
            new HomeTabLoginTask(this, getHttpService()).execute(new String[0]);
        }
        return true;
    }

    /**
     * After signing out (the tab, and with it the host, is finished): the sign-in screen.
     */
    void restart() {
        ActivityLauncher.startAuth(this);
    }
}
