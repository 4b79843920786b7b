/*
 * Drives the search bar above the vote tabs. Touching the field or the hashtags tab switches to
 * hashtag mode, and typing swaps the clear, hashtags and search icons. A search action strips
 * every "#" from the text and hands the query to the VoteTabFragment. The injected views holder
 * and the two references set from outside are shared by every handler. setMainActivity must run
 * before setupViews, which passes the activity to the edit text, and setVoteTabFragment must run
 * before clicks that use it without a null check.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.inject.views.AbsBuddha;
import com.evmevel.AppSession;
import com.evmevel.R;
import com.evmevel.activity.MainActivity;
import com.evmevel.model.AdSettings;
import com.evmevel.util.CommandRunner;
import com.evmevel.util.FlagScope;

public class VoteHashtagsSearchFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Filled by AbsBuddha.inject in setupViews; its fields stay null until then, which is why
     * updateWeightSum and clearSearchText check for null.
     */
    VoteHashtagsViews views = new VoteHashtagsViews(this);

    private VoteTabFragment voteTabFragment;

    /**
     * May stay null, so every tab bar toggle checks it first.
     */
    MainActivity activity;

    public VoteHashtagsSearchFragment(){
        super(R.layout.vote_hashtags_search);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setMainActivity(MainActivity activity){
        this.activity = activity;
    }

    @Override
    protected View setupViews(View view, Bundle savedState) {
        AbsBuddha.inject(views, view);

        views.searchEditText.setMainActivity(activity);

        // Starts in the non-hashtag layout (weight sum 0.75) until showHashtags switches it to 1.
        updateWeightSum(false);

        setupListeners();
        return view;
    }

    /**
     * Hashtag mode sets the weight sum to 1 and any other mode sets it to 0.75; nothing happens
     * when the layout has not been injected yet.
     */
    public void updateWeightSum(boolean hashtagMode){
        if (views.weightLayout != null) {
            if (hashtagMode) {
                views.weightLayout.setWeightSum(1f);
            } else {
                views.weightLayout.setWeightSum(.75f);
            }
        }
    }

    public void clearSearchText(){
        if(views.searchEditText != null){
            views.searchEditText.setText("");
        }
    }

    public void setVoteTabFragment(VoteTabFragment voteTabFragment){
        this.voteTabFragment = voteTabFragment;
    }

    private void setupListeners(){
        views.hashtagsIcon.setOnClickListener(this);
        views.searchIcon.setOnClickListener(this);
        views.categoriesTab.setOnClickListener(this);
        views.hashtagsTab.setOnClickListener(this);
        views.clearButton.setOnClickListener(this);

        // Runs for every motion event, not only taps, so each down, move and up reopens hashtag
        // mode and shows the cursor.
        views.searchEditText.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showHashtags(true);
                views.searchEditText.setCursorVisible(true);

                boolean handled = false;
                // Both flags are read on every event, but only ACTION_UP tries to remove them, and
                // then each variable takes removeFlag's return value; the touch is consumed
                // whenever either variable is still true after that step.
                boolean isUserTimeout = CommandRunner.hasFlag("user_timeout");
                boolean isWristSlap = CommandRunner.hasFlag("wrist_slap");

                if(MotionEvent.ACTION_UP == event.getAction()){
                    if(isUserTimeout){
                        isUserTimeout = CommandRunner.removeFlag(getBaseActivity(), FlagScope.ALL, "user_timeout");
                    }
                    if(isWristSlap){
                        isWristSlap = CommandRunner.removeFlag(getBaseActivity(), FlagScope.ALL, "wrist_slap");
                    }
                }

                if(isUserTimeout || isWristSlap){
                    handled = true;
                }

                // An unconsumed touch hides the tab bar only when ad settings exist, are active
                // and an activity has been set.
                if(!handled){
                    AdSettings adSettings = AppSession.getInstance().getAdSettings();
                    boolean adsEnabled = adSettings != null && adSettings.isActive();

                    if(adsEnabled && activity != null){
                        activity.setTabBarVisible(false);
                    }
                }
                // Returning true consumes the event, so the EditText does not get it.
                return handled;
            }
        });

        views.searchEditText.addTextChangedListener(new TextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the clear and search icons and hides the hashtags icon, and
                // empty text does the reverse; showHashtags applies the same rule when it opens.
                if(s.toString().length() > 0){
                    views.clearButton.setVisibility(View.VISIBLE);
                    views.hashtagsIcon.setVisibility(View.GONE);
                    views.searchIcon.setVisibility(View.VISIBLE);
                }
                else{
                    views.clearButton.setVisibility(View.GONE);
                    views.hashtagsIcon.setVisibility(View.VISIBLE);
                    views.searchIcon.setVisibility(View.GONE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        views.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; other actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    handled = true;
                }
                return handled;
            }

        });
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            // Clearing the text also fires the TextWatcher, which restores the hashtags icon;
            // voteTabFragment must already be set here.
            case R.id.btn_clear:
                views.searchEditText.setText("");
                voteTabFragment.clearSearchResults();
                break;
            // Closing the search hides the icons and keyboard first, then marks search inactive
            // and restores the vote tabs.
            case R.id.btn_cancel:
                views.searchEditText.setCursorVisible(false);
                closeSearch();
                voteTabFragment.setSearchActive(false);
                voteTabFragment.restoreTabs();
                break;
            case R.id.btn_search:
                performSearch();
                break;
            case R.id.btn_hashtags:
                showHashtags(true);
                break;
            case R.id.btn_categories:
                // Unlike the other cases, this one is skipped when no VoteTabFragment has been
                // set.
                if(voteTabFragment != null){
                    resetTabs();
                    clearSearchText();
                    views.searchEditText.setCursorVisible(false);
                    voteTabFragment.showCategories();
                }
                break;
        }
    }

    /**
     * Hides the keyboard through the vote tab fragment and shows the activity's tab bar again;
     * each step is skipped if its reference is missing.
     */
    public void resetTabs() {
        if(voteTabFragment != null && views.searchEditText != null){
            voteTabFragment.hideSoftInput(views.searchEditText);
        }

        if(activity != null){
            activity.setTabBarVisible(true);
        }
    }

    public void hideSearchIcons(){
        updateWeightSum(false);
        views.searchLayout.setVisibility(View.GONE);
        views.hashtagsIcon.setVisibility(View.GONE);
        views.searchIcon.setVisibility(View.GONE);
    }

    /**
     * Order: hide the bar's icons, restore the tab bar, then hide the vote tab fragment's own
     * tabs.
     */
    private void closeSearch() {
        hideSearchIcons();
        resetTabs();
        voteTabFragment.setTabsVisibility(View.GONE);
    }

    /**
     * Removes every "#", so "#cats #dogs" becomes "cats dogs"; the search UI closes before the
     * query is dispatched.
     */
    final void performSearch() {
        String query = views.searchEditText.getText().toString().replace("#", "");
        closeSearch();
        voteTabFragment.search(query);
    }

    /**
     * Passing true also turns the vote tab fragment's hashtag mode off before it refreshes the
     * hashtags.
     */
    public void showHashtags(boolean shouldResetVoteTabHashtags) {
        onEditorFocused(views.searchEditText);
        views.hashtagsTab.setChecked(true);
        updateWeightSum(true);
        if(views.searchEditText.getText().length() > 0){
            views.searchIcon.setVisibility(View.VISIBLE);
            views.hashtagsIcon.setVisibility(View.GONE);
        }
        else{
            views.hashtagsIcon.setVisibility(View.VISIBLE);
            views.searchIcon.setVisibility(View.GONE);
        }
        // Reopens the search layout if hideSearchIcons had set it to GONE.
        if(views.searchLayout.getVisibility() == View.GONE){
            views.searchLayout.setVisibility(View.VISIBLE);
        }
        if(voteTabFragment != null){
            if(shouldResetVoteTabHashtags){
                voteTabFragment.setHashtagMode(false);
            }
            voteTabFragment.setSearchActive(true);
            voteTabFragment.setCategoriesShown(false);
            voteTabFragment.setTabsVisibility(View.GONE);
            voteTabFragment.setHashtagsVisibility(View.GONE);
            voteTabFragment.refreshHashtags();
        }
    }

    /**
     * Shows the cursor before the base focus handling and then hides the activity's tab bar.
     */
    @Override
    protected void onEditorFocused(EditText editText) {
        views.searchEditText.setCursorVisible(true);
        super.onEditorFocused(editText);
        if(activity != null){
            activity.setTabBarVisible(false);
        }
    }

    /**
     * Returns true only when an open search was closed, so the caller knows the event was used;
     * voteTabFragment must be set.
     */
    public boolean closeSearchIfOpen() {
        if(voteTabFragment.isSearchOpen()){
            closeSearch();
            voteTabFragment.setSearchActive(false);
            voteTabFragment.restoreTabs();
            return true;
        }
        return false;
    }
}
