/*
 * Shows either the user's friends or their pending friend requests, switching between two lists on
 * one screen. The flag showingAllFriends records which list is active and decides what the context
 * menu's delete and refresh act on. Each list's adapter is built on its first load and reset on
 * later loads, and both loads are given a handler that holds this activity. updateAllFriendsCount
 * and updateConfirmCount then show the matching panel or the shared empty panel. Button and list
 * listeners are small classes that call back into package-private methods here.
 */
package com.evmevel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.adapter.FriendListAdapter;
import com.evmevel.adapter.SelectableContactAdapter;
import com.evmevel.model.Friend;
import com.evmevel.tasks.FetchCommentsTask;
import com.evmevel.tasks.FetchPreviewTask;
import com.evmevel.tasks.FetchRelatedTask;
import com.evmevel.util.StringUtil;
import com.evmevel.view.items.LoadingItemHolder;

import java.util.Set;

public class MyFriendsActivity extends BaseActivity {

    /**
     * Null until loadAllFriends first runs; that null check decides between building the list and
     * resetting it.
     */
    FriendListAdapter allFriendsAdapter;

    SelectableContactAdapter confirmFriendsAdapter;

    TextView noFriendsText, noFriendRequestsText, friendsCountText, friendsToConfirmCountText;

    ViewGroup allFriendsPanel, confirmFriendsPanel, noFriendsPanel;

    ProgressBar progressBar;

    /**
     * True while the all-friends list is shown and false while friend requests are shown; only
     * showAllFriends and showConfirmFriends set it.
     */
    boolean showingAllFriends;

    ImageView tabsImage;

    /**
     * Created with a reference to this activity and passed to both adapters' load calls.
     */
    private Handler handler = new MyFriendsHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.my_friends);

        Intent intent = getIntent();
        // The extra s_c_f picks the opening list; when it is absent, the all-friends list is
        // shown.
        boolean showConfirmFriends = intent.getBooleanExtra("s_c_f", false);

        // Must run first, because showAllFriends and showConfirmFriends use tabsImage and
        // progressBar, which are only looked up here.
        setupButtons();
        if (showConfirmFriends) {
            showConfirmFriends();
        } else {
            showAllFriends();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.ctx_menu_friends_list, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // Delete and refresh act on whichever list is showing; info.position is the row's adapter
        // position in that list.
        switch (item.getItemId()) {
            case R.id.delete:
                if (showingAllFriends)
                    deleteFriend(info.position);
                else
                    deleteConfirmRequest(info.position);
                return true;
            case R.id.cancel:
                // Consumes the item without doing anything, so the menu simply closes.
                return true;
            case R.id.refresh:
                if (showingAllFriends)
                    loadAllFriends();
                else
                    loadConfirmFriends();
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    private void setupAllFriendsList() {
        ListView allFriendsListView = (ListView) findViewById(R.id.friendsList);
        allFriendsAdapter = new FriendListAdapter(this);
        allFriendsListView.setAdapter(allFriendsAdapter);
        allFriendsListView.setOnItemClickListener(new MyFriendsItemClickListener(this));
        registerForContextMenu(allFriendsListView);
    }

    private void setupConfirmFriendsList() {
        ListView confirmFriendsListView = (ListView) findViewById(R.id.friendsToConfirmList);
        // MyFriendsAdapter is assigned to a SelectableContactAdapter field, so it has to be a
        // subtype of it; both constructor arguments are this activity.
        confirmFriendsAdapter = new MyFriendsAdapter(this, this);
        confirmFriendsListView.setAdapter(confirmFriendsAdapter);
        confirmFriendsListView.setOnItemClickListener(new FriendItemClickListener(this, confirmFriendsListView));
        registerForContextMenu(confirmFriendsListView);
    }

    /**
     * getChildAt indexes only the child views currently laid out, and the child's tag must be a
     * LoadingItemHolder or the cast fails. The method is synchronized, so two calls never bind
     * check boxes at the same time.
     */
    synchronized void confirmItemAt(ListView listView, int viewIndex) {
        LoadingItemHolder holder = (LoadingItemHolder) listView.getChildAt(viewIndex).getTag();
        confirmFriendsAdapter.bindCheckBox(holder.checkBox, viewIndex);
    }

    private void setupButtons() {

        findViewById(R.id.confirmSelectedFriendsButton).setOnClickListener(new ConfirmSelectedClickListener(this));
        findViewById(R.id.allFriendsButton).setOnClickListener(new AllFriendsClickListener(this));
        findViewById(R.id.confirmFriendsButton).setOnClickListener(new MyFriendsRefreshListener(this));
        findViewById(R.id.voteButton).setOnClickListener(new VoteClickListener(this));

        friendsCountText = (TextView) findViewById(R.id.friendsCount);
        friendsToConfirmCountText = (TextView) findViewById(R.id.friendsToConfirmCount);
        noFriendsText = (TextView) findViewById(R.id.noFriends);
        noFriendRequestsText = (TextView) findViewById(R.id.noFriendRequests);
        tabsImage = (ImageView) findViewById(R.id.tabs);

        allFriendsPanel = (ViewGroup) findViewById(R.id.allFriendsPanel);
        confirmFriendsPanel = (ViewGroup) findViewById(R.id.confirmFriendsPanel);
        noFriendsPanel = (ViewGroup) findViewById(R.id.noFriendsPanel);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    final void showAllFriends() {
        showingAllFriends = true;
        tabsImage.setImageResource(R.drawable.tab_all_friends);
        loadAllFriends();
    }

    final void showConfirmFriends() {
        showingAllFriends = false;
        tabsImage.setImageResource(R.drawable.tab_confirm_friends);
        loadConfirmFriends();
    }

    /**
     * Hides the all-friends panel and shows either the request panel with a count message or the
     * empty panel with the no-requests text. For example, a count of 3 selects
     * youHaveFriendsToConfirm formatted with 3, and a count of 1 selects the singular string.
     */
    final void updateConfirmCount() {
        allFriendsPanel.setVisibility(View.GONE);
        int count = confirmFriendsAdapter.getCount();

        if (count > 0) {
            noFriendsPanel.setVisibility(View.GONE);
            confirmFriendsPanel.setVisibility(View.VISIBLE);
            if (1 == count)
                friendsToConfirmCountText.setText(getString(R.string.youHaveOneFriendToConfirm));
            else if (count > 1)
                friendsToConfirmCountText.setText(getString(R.string.youHaveFriendsToConfirm, Integer.valueOf(count)));
        } else {
            confirmFriendsPanel.setVisibility(View.GONE);
            noFriendsText.setVisibility(View.GONE);
            noFriendRequestsText.setVisibility(View.VISIBLE);
            noFriendsPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of updateConfirmCount for the all-friends list. With 0 friends, the empty panel shows
     * noFriendsText and hides the no-requests text, so one panel serves both lists.
     */
    final void updateAllFriendsCount() {
        confirmFriendsPanel.setVisibility(View.GONE);
        int count = allFriendsAdapter.getCount();
        if (count > 0) {
            noFriendsPanel.setVisibility(View.GONE);
            allFriendsPanel.setVisibility(View.VISIBLE);
            if (1 == count)
                friendsCountText.setText(getString(R.string.youHaveOneFriend));
            else if (count > 1)
                friendsCountText.setText(getString(R.string.youHaveFriends, Integer.valueOf(count)));
        } else {
            allFriendsPanel.setVisibility(View.GONE);
            noFriendRequestsText.setVisibility(View.GONE);
            noFriendsText.setVisibility(View.VISIBLE);
            noFriendsPanel.setVisibility(View.VISIBLE);
        }
    }

    protected void returnToHome() {
        // Finishes after asking ActivityLauncher to show tab 2, so this screen is destroyed rather
        // than left behind; VoteClickListener calls this.
        ActivityLauncher.showTab(this, 2);
        finish();
    }

    protected void openProfile(Friend selectedFriend) {
        ActivityLauncher.startProfileActivity(this, selectedFriend.getUserId(), MyFriendsActivity.class.getName());
    }

    final void confirmSelected() {
        // Uses the adapter's checked ids as they stand at the moment of the click.
        confirmFriends(confirmFriendsAdapter.getCheckedIds());
    }

    private void confirmFriends(Set myfriendIds) {
        // For example, checked ids 4 and 9 are joined by StringUtil.joinWithComma into one string
        // passed as the task's single argument. An empty set sends nothing and only shows the
        // SelectFriendsToAccept dialog.
        if (!myfriendIds.isEmpty()) {
            createConfirmTask().execute(StringUtil.joinWithComma(myfriendIds));
        } else {
            // nothing selected
            new AlertDialog.Builder(this)
                    .setMessage(R.string.SelectFriendsToAccept)
                    .setPositiveButton(R.string.OK, null)
                    .create()
                    .show();
        }
    }

    private FetchCommentsTask createConfirmTask() {
        return new MyFriendsLoadTask2(this, getHttpService());
    }

    final void loadAllFriends() {
        // The first call builds the list and adapter; later calls reset the existing adapter
        // before loading again.
        if (allFriendsAdapter == null) {
            setupAllFriendsList();
        } else {
            allFriendsAdapter.reset();
        }
        progressBar.setVisibility(View.VISIBLE);
        allFriendsAdapter.loadFriends(getHttpService(), handler);
    }

    final void loadConfirmFriends() {
        if (confirmFriendsAdapter == null) {
            setupConfirmFriendsList();
        } else {
            confirmFriendsAdapter.reset();
        }
        progressBar.setVisibility(View.VISIBLE);
        confirmFriendsAdapter.loadFriendsOption(getHttpService(), handler, true);
    }

    private void deleteFriend(int position) {
        // The friend is read before removeItem because removal shifts later rows, and the same
        // position would then name the next friend. The row disappears at once, and the delete
        // task runs with the saved user id.
        Friend friend = allFriendsAdapter.getItem(position);
        allFriendsAdapter.removeItem(position);

        createDeleteTask().execute(friend.getUserId());
    }

    private void deleteConfirmRequest(int position) {
        // Same order as deleteFriend: read the request, drop its row, then send the requester's
        // user id.
        Friend requestingFriend = confirmFriendsAdapter.getItem(position);
        confirmFriendsAdapter.removeItem(position);

        createDeleteRequestTask().execute(requestingFriend.getUserId());
    }

    private FetchPreviewTask createDeleteTask() {
        return new MyFriendsRemoveTask(this, getHttpService());
    }

    private FetchRelatedTask createDeleteRequestTask() {
        return new MyFriendsLoadTask(this, getHttpService());
    }
}
