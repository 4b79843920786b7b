package com.evmevel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.FacebookManager;

/**
 * Finds friends one source at a time: Facebook, Twitter, the phone's contacts, then the members by
 * name. The button opens the step's list of friends; back and next move between the steps (back
 * from the first and next from the last leave), skip leaves at once.
 */
public class FindFriendsActivity extends BaseActivity {

    private static final int[] STEPS = { R.string.findFriendsOnFacebook, R.string.findFriendsOnTwitter,
            R.string.findFriendsInContacts, R.string.findFriendsByName };

    int step;
    private TextView stepText;
    private final Handler handler = new FindFriendsHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndTitle(R.layout.find_friends, R.string.findFriends);

        stepText = (TextView) findViewById(R.id.findFriendsStep);
        findViewById(R.id.findFriendsButton).setOnClickListener(new FindFriendsClickListener(this));
        findViewById(R.id.backButton).setOnClickListener(new FindFriendsBackListener(this));
        findViewById(R.id.nextButton).setOnClickListener(new FindFriendsNextListener(this));
        findViewById(R.id.skipButton).setOnClickListener(new FindFriendsSkipListener(this));
        stepText.setText(STEPS[step]);
    }

    final void goBack() {
        showStep(step - 1);
    }

    final void next() {
        showStep(step + 1);
    }

    final void skip() {
        finish();
    }

    private void showStep(int newStep) {
        if (newStep < 0 || newStep >= STEPS.length) {
            finish();
        } else {
            step = newStep;
            stepText.setText(STEPS[step]);
        }
    }

    /**
     * Facebook's friends are found once the user is signed in there (and the account linked):
     * the handler then hears 1. The other sources open at once.
     */
    final void onButtonClick() {
        if (step == 0) {
            Analytics.logScanFacebookClick();
            new FacebookManager(this, this).ensureLoggedIn(getHttpService(), handler);
        } else {
            refreshList();
        }
    }

    /** Opens the list of the friends found at the current step's source. */
    final void refreshList() {
        switch (step) {
            case 0:
                ActivityLauncher.startFindFacebookFriends(this);
                break;
            case 1:
                ActivityLauncher.startFindTwitterFriends(this);
                break;
            case 2:
                Analytics.logScanContactsClick();
                ActivityLauncher.startScanAddressBook(this);
                break;
            default:
                Analytics.logSearchEvmeVelClick();
                ActivityLauncher.startSearchUsers(this);
        }
    }
}
