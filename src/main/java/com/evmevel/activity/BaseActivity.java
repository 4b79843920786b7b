/*
 * Common base for the app's screens. It inflates a layout into a title-less window and finds the
 * custom ActionBar in it. On each resume it sets the bar's title and lets subclasses add actions
 * through configureActionBar, and on pause it resets the bar. It also starts and ends the
 * analytics session, reloads the saved user session when no access token is held, and manages one
 * progress dialog. A static NetworkResultReceiver is pointed at the screen resumed last. Whether
 * the image-changer fragment is shown is tracked so that it survives recreation and Back closes it
 * first.
 */
package com.evmevel.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.flurry.android.FlurryAgent;
import com.evmevel.R;
import com.evmevel.SessionPrefs;
import com.evmevel.UserSession;
import com.evmevel.fragment.ImageChangeFragment;
import com.evmevel.fragment.ImageSelectionListener;
import com.evmevel.model.ApiMeta;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.NetworkResultReceiver;
import com.evmevel.service.http.HttpResultListener;
import com.evmevel.service.http.ResultListener;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.StringUtil;
import com.evmevel.view.bar.ActionBar;
import com.evmevel.view.bar.NavBarItem;
import com.evmevel.view.popup.UserStatusPopup;

public class BaseActivity extends FragmentActivity implements ResultListener, HttpResultListener {

    private ActionBar actionBar;
    /**
     * -1 means no title, and updateActionBar then leaves the empty title it sets first.
     */
    private int titleResId = -1;
    private boolean showTitle;
    /** Public: the top-level listener classes of screens in other packages dismiss it. */
    public ProgressDialog progressDialog;
    /**
     * Built with this screen at construction; subclasses reach it through getHttpService and pass
     * it to their tasks.
     */
    private CallbackReceiver httpService = new CallbackReceiver(this);
    /**
     * The receiver of the screen in front, for requests that are not tied to one screen.
     */
    private static NetworkResultReceiver resultReceiver;
    private ImageChangeFragment imageChangeFragment;
    /**
     * Saved and restored under the key imageChangeFragmentIsShown.
     */
    protected boolean imageChangeFragmentShown;

    public void setLayout(int layoutId) {
        inflateLayout(layoutId, false);
    }

    public void setLayoutAndTitle(int layoutId, int titleId) {
        setLayoutTitleAndFlag(layoutId, titleId, false);
    }

    public void setLayoutTitleAndFlag(int layoutId, int titleId, boolean showTitle) {
        inflateLayout(layoutId, showTitle);
        titleResId = titleId;
    }

    public void inflateLayout(int layoutId, boolean showTitle) {
        this.showTitle = showTitle;
        // requestWindowFeature must run before setContentView, because Android throws if it is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a layoutId of 0 or less only the flag and the window feature are set, actionBar
        // stays null and no fragment is looked up.
        if (layoutId > 0) {
            setContentView(layoutId);
            actionBar = (ActionBar) findViewById(R.id.action_bar);
            // Uses imageChangeFragmentShown, which onCreate has already read from the saved state,
            // so subclasses must set their layout after super.onCreate.
            restoreImageChanger();
        }
    }

    protected void updateActionBar() {
        ActionBar actionBar = getActionBarView();
        if (actionBar != null) {
            actionBar.setTitle("");
            if (titleResId > -1) {
                actionBar.setTitle(titleResId);
            }
        }
        // Called even when actionBar is null, so overrides receive null on screens whose layout
        // has no action_bar view.
        configureActionBar(actionBar);
    }

    public ActionBar getActionBarView() {
        return actionBar;
    }

    public void resetActionBar() {
        ActionBar actionBar = getActionBarView();
        if (actionBar != null) {
            actionBar.reset();
        }
    }

    protected void configureActionBar(ActionBar actionBar) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            imageChangeFragmentShown = savedInstanceState.getBoolean("imageChangeFragmentIsShown");
        }
    }

    public void restoreImageChanger() {
        FragmentManager fm = getSupportFragmentManager();
        imageChangeFragment = (ImageChangeFragment) fm.findFragmentById(R.id.imageChangeFragment);
        if (imageChangeFragment != null) {

            if (!imageChangeFragmentShown) {
                hideImageChanger();
            } else {
                showImageChanger();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("imageChangeFragmentIsShown", imageChangeFragmentShown);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This only re-shows. Hiding for a saved false flag already happened in
        // restoreImageChanger during onCreate.
        if (savedInstanceState != null && imageChangeFragment != null) {
            imageChangeFragmentShown = savedInstanceState.getBoolean("imageChangeFragmentIsShown");
            if (imageChangeFragmentShown) {
                showImageChanger();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

        // The session is reloaded from preferences only when it holds no access token, so a live
        // session is not replaced.
        if (UserSession.getInstance().getAccessToken() == null) {
            SessionPrefs.restoreSession(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaced on every resume, so the static receiver belongs to the screen resumed last.
        resultReceiver = new NetworkResultReceiver(this);
        updateActionBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Paired with updateActionBar in onResume, so configureActionBar sets the actions up again
        // on each return.
        resetActionBar();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    public void showProgressDialog() {
        // A dialog that is already showing is kept. Otherwise any old one is dismissed and a new
        // one replaces it. Example: show, hide, show gives two dialog objects, and the first is
        // dismissed.
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = AlertHelper.showProgress(this);
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            // hide keeps the object, so the next showProgressDialog dismisses it and creates
            // another.
            progressDialog.hide();
        }
    }

    /**
     * Takes the last field of a form (a DatePicker's year); screens that send the form on Enter
     * there listen to it.
     */
    public void attachField(EditText field) {
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onResult(int resultCode, Bundle bundle) {
        // Code 0 shows the network-problem message, code 1 opens UserStatusPopup, and any other
        // code does nothing.
        switch (resultCode) {
            case 0:
                AlertHelper.showMessage(this, R.string.problemConnectingToNetwork);
                break;
            case 1:
                // Code 1 needs a bundle with an ApiMeta under "meta". Its username is used,
                // falling back to the session's user id when it is null or empty.
                ApiMeta meta = bundle.getParcelable("meta");
                String username = meta.getUsername();
                if (StringUtil.isNullOrEmpty(username)) {
                    username = UserSession.getInstance().getUserId();
                }
                new UserStatusPopup(this, username);
                break;
        }
    }

    public CallbackReceiver getHttpService() {
        return httpService;
    }

    /**
     * Results of the RestClient layer, sent through the receiver of the screen in front.
     */
    @Override
    public void onNetworkResult(int resultCode, Bundle data) {
        // Same codes as onResult, but code 1 always uses the session's user id and never reads the
        // bundle.
        switch (resultCode) {
            case 0:
                AlertHelper.showMessage(this, R.string.problemConnectingToNetwork);
                break;
            case 1:
                new UserStatusPopup(this, UserSession.getInstance().getUserId());
                break;
        }
    }

    public static NetworkResultReceiver getResultReceiver() {
        return resultReceiver;
    }

    /**
     * The action bar's home button: it opens the main screen's home tab.
     */
    public NavBarItem getHomeAction() {
        return new NavBarItem() {
            public View createView() {
                Button home = new Button(BaseActivity.this);
                home.setText(R.string.home);
                return home;
            }

            public void onItemClick(View view) {
                // Named as a string: the main screen's class needs every screen compiled.
                Intent home = new Intent().setClassName(BaseActivity.this, "com.evmevel.activity.MainActivity");
                // CLEAR_TOP removes the screens above an existing main screen, and SINGLE_TOP
                // makes that screen receive the intent in onNewIntent rather than being recreated.
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(home);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This method and the other image-changer methods below need the layout to contain
     * imageChangeFragment, since restoreImageChanger leaves the field null otherwise.
     */
    public void showImageChangerAnimated() {
        imageChangeFragmentShown = true;
        imageChangeFragment.showImageDialog(this, true);
    }

    public void showImageChanger() {
        imageChangeFragmentShown = true;
        imageChangeFragment.showSelf(this);

    }

    public boolean isOverlayShowing() {
        return imageChangeFragmentShown;
    }

    public void hideImageChanger() {
        // The flag changes before the transaction, so onBackPressed and isOverlayShowing react at
        // once even though commit applies the hide later.
        imageChangeFragmentShown = false;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(imageChangeFragment);
        ft.commit();
    }

    public void configureImageChanger(ImageSelectionListener selectionListener, int imageReference, String imagePath) {
        imageChangeFragment.setListener(selectionListener);
        imageChangeFragment.setAspectForType(imageReference);
        imageChangeFragment.setImagePath(imagePath);
    }

    @Override
    public void onBackPressed() {
        // Back cancels the image changer first and only leaves the screen when it is hidden.
        if (imageChangeFragmentShown) {
            imageChangeFragment.cancelImage();
        } else {
            super.onBackPressed();
        }
    }

}
