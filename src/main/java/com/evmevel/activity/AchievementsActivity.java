/*
 * Shows a user's star achievements: a friends gallery and a counts panel as list headers above a
 * category list, plus a pinned header that appears once both headers scroll away. Each onResume
 * registers a progress-hiding listener, reads the optional "uid" extra, and starts a user loader
 * and a friends loader; onPause cancels both. The loaded user fills the counts panel and category
 * adapter, and the loaded friends fill the gallery, which is scrolled to just before the session
 * user.
 */
package com.evmevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevel.UserSession;
import com.evmevel.R;
import com.evmevel.adapter.CategoryAdapter;
import com.evmevel.adapter.FriendsAdapter;
import com.evmevel.adapter.Reloadable;
import com.evmevel.analytics.Analytics;
import com.evmevel.task.AdvisorsTask;
import com.evmevel.task.UserLoader;
import com.evmevel.model.User;
import com.evmevel.service.WebServiceResponseList;
import com.evmevel.util.DisplayUtils;
import com.evmevel.view.dialog.AdviceDialog;
import com.evmevel.view.bar.ActionBar;
import com.evmevel.view.list.FlushEdgeGallery;

import java.text.NumberFormat;
import java.util.List;

public class AchievementsActivity extends BaseActivity {

	static final String TAG = AchievementsActivity.class.getSimpleName();
	
	FlushEdgeGallery friendsGallery;
	TextView votesView;
	TextView commentsView;
	TextView voteCommentCountView;
	
	View progressView;
	View fixedHeaderView;
	
	private CategoryAdapter categoryAdapter;
	FriendsAdapter friendsAdapter;
	private UserLoader userLoader;
	private String userId;
	private AdvisorsTask friendsLoader;
	private AdviceDialog adviceDialog;
	
	private TextView advicesCountView;
	private View advicesContainerView;
	private ViewGroup voteCommentContainer;
	/**
	 * Width of one of three gallery columns: a third of the screen minus 12dp, e.g. 1080/3 - 36 =
	 * 324px on a 1080px screen at density 3. It is set before initViews because the gallery height
	 * and friends adapter use it.
	 */
	int columnWidth;
	/**
	 * Helpful count kept for the advice dialog; set only when the loaded user is the session user
	 * with a positive count, otherwise 0.
	 */
	private int totalStars;
	
	private Reloadable hideProgressListener = new Reloadable() {
		@Override
		public void reload() {
			progressView.setVisibility(View.GONE);
		}
	};
	

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.achievements_selector);
		
		columnWidth = DisplayUtils.getScreenWidth(this)/3 - DisplayUtils.dpToPx(this, 12);
		
		initViews();
	}
	
	@Override
	protected void configureActionBar(final ActionBar bar) {
		if (bar != null) {
			bar.setTitle(R.string.stars);
		}
	}
	private void initViews() {
		progressView = findViewById(R.id.progress);
		
        final ListView list = (ListView) findViewById(R.id.categorylist);
        View header = createLeaderboardHeader();
        
        final View countsHeader = createCountsHeader();
        
        initFixedHeader();
        
        // The leaderboard is list position 0 and the counts panel position 1, so onScroll's
        // firstVisibleItem > 1 means both have scrolled off, e.g. 2 shows the pinned header and 1
        // hides it.
        list.addHeaderView(header);
        list.addHeaderView(countsHeader);
        list.setAdapter(getCategoryAdapter());
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem > 1) {
					if (fixedHeaderView.getVisibility() != View.VISIBLE) {
						fixedHeaderView.setVisibility(View.VISIBLE);
					}
				}else{
					if (View.GONE != fixedHeaderView.getVisibility()) {
						fixedHeaderView.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	
	/**
	 * Counts use the default locale's grouping, e.g. 12345 shows as "12,345" in English. Votes
	 * show first; the listener flips the labels and text by checking which label is visible,
	 * reusing the strings formatted here.
	 */
	private void bindUser(final User user) {
		final NumberFormat format = NumberFormat.getInstance();
		final String votesCount = format.format(user.getVoteCount());
		final String commentsCount = format.format(user.getCommentCount());
		voteCommentCountView.setText(votesCount);
		commentsView.setVisibility(View.GONE);
		votesView.setVisibility(View.VISIBLE);
		// Toggles between the vote count and the comment count
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (votesView.getVisibility() == View.VISIBLE) {
					votesView.setVisibility(View.GONE);
					commentsView.setVisibility(View.VISIBLE);
					voteCommentCountView.setText(commentsCount);
				}else{
					commentsView.setVisibility(View.GONE);
					votesView.setVisibility(View.VISIBLE);
					voteCommentCountView.setText(votesCount);
				}
			}
		};
		voteCommentContainer.setOnClickListener(onClickListener );
		advicesCountView.setText(format.format(user.getHelpfulCount()));
	}
	
	
	
	
	private void initFixedHeader() {
		fixedHeaderView = findViewById(R.id.fixedHeader);
		((TextView) fixedHeaderView.findViewById(R.id.header)).setText(R.string.starAchievements);
		
		fixedHeaderView.setVisibility(View.GONE);
	}
	private View createLeaderboardHeader() {
		View header;
		
		header = getLayoutInflater().inflate(R.layout.friend_leaderboard, null);
        final View descriptionView = header.findViewById(R.id.leaderboardDescription);
        
        final ViewGroup friendsListPanel = (ViewGroup) header.findViewById(R.id.friendsListPanel);
        
        friendsGallery = (FlushEdgeGallery) header.findViewById(R.id.friendsList);
        
        // One column width plus 56dp, e.g. 324 + 168 = 492px at density 3.
        final int galleryHeight = columnWidth + DisplayUtils.dpToPx(this, 56);
        
        friendsGallery.setMinimumHeight(galleryHeight );
        
        friendsGallery.setAdapter(getFriendsAdapter());
        friendsListPanel.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_hash));
        
    	
        friendsGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
				// With exactly two entries, any tap invites friends. Otherwise the last entry
				// opens view-all and the others open that friend; e.g. with 5 entries, position 4
				// is view-all and 0 to 3 go to getUser, skipping a null user.
				if (2 ==  friendsAdapter.getCount()) {
					onInviteFriendsClicked();
				}else{
					if (position >= friendsAdapter.getCount() - 1) {
						onViewAllClicked();
					}else{
							final User user = friendsAdapter.getUser(position);
						if (user != null) {
							onFriendClicked(user.getUserId());
						}
					}
				}
			}
		});
		return header;
	}
	private View createCountsHeader() {
		View header;
		header = getLayoutInflater().inflate(R.layout.counts_buttons, null);
		final int padding = DisplayUtils.dpToPx(this, 10);
		final int doublePadding = padding * 2;
		header.setPadding(padding, padding, padding, 0);
		
		voteCommentContainer = (ViewGroup) header.findViewById(R.id.voteCommentContainer);
		
		votesView = (TextView) header.findViewById(R.id.votes);
		commentsView = (TextView) header.findViewById(R.id.comments);
		
		voteCommentCountView = (TextView) header.findViewById(R.id.voteCommentCount);
		advicesContainerView = header.findViewById(R.id.advicesContainer);
		advicesCountView = (TextView) header.findViewById(R.id.advicesCount);
		
		return header;
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Registered through a static CategoryAdapter method before the loads start, so a change
		// it reports hides the progress view.
		CategoryAdapter.setChangeListener(hideProgressListener);
		
		getCategoryAdapter();
		categoryAdapter.setActivity(this);
		// Must run before loadUser, which hands userId to the loader; without a uid extra, userId
		// keeps its earlier value, which is null on the first resume.
		loadUidFromIntent();
		loadUser();
		loadFriends();
	}
	private void loadUidFromIntent() {
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("uid")) {
			userId = bundle.getString("uid");
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Both loaders are cancelled and cleared here because onResume always creates new ones
		// rather than restarting these.
		if (userLoader != null) {
			userLoader.cancel(true);
			userLoader = null;
		}
		if (friendsLoader != null) {
			friendsLoader.cancel(true);
			friendsLoader = null;
		}
	}
	private void loadUser() {
		userLoader = new UserLoader() {
			@Override
			protected void onUserLoaded(final User user) {
				applyUser(user);
			}
		};
		userLoader.execute(userId);
	}
	/**
	 * A null user is ignored and the progress view stays up. For the session user with a positive
	 * helpful count, the stars panel gets a selected background and opens the advice dialog on
	 * tap. Any other user gets the plain button background, and the session user with no stars
	 * keeps the layout's background.
	 */
	private void applyUser(final User user) {
		if (user != null) {
			if (user.getUserId().equals(UserSession.getInstance().getUserId())) {
				if (user.getHelpfulCount() > 0) {
					totalStars = user.getHelpfulCount();
					advicesContainerView.setBackgroundResource(R.drawable.profile_total_stars_sel);
					advicesContainerView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showAdviceDialog();
							Analytics.trackTotalStarsClicked();
						}
					});
				}
			}else {
				advicesContainerView.setBackgroundResource(R.drawable.profile_total_stars_button);
			}
			getCategoryAdapter();
			bindUser(user);
			categoryAdapter.setCategories(user.getCategories());
			progressView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A new dialog is built on each tap so it shows the current totalStars.
	 */
	final void showAdviceDialog() {
		createAdviceDialog();
		adviceDialog.getDialog().show();
	}
	private void createAdviceDialog() {
		adviceDialog = new AdviceDialog(this, "good_advice", new StringBuilder().append(totalStars).toString() );
	}
	protected void onFriendClicked(final String id) {
	}
	
	final void onViewAllClicked() {
	}

	public void onInviteFriendsClicked() {
		Analytics.trackInviteFriends();
	}
	
	private ListAdapter getCategoryAdapter() {
		if (categoryAdapter == null) {
			categoryAdapter = new CategoryAdapter(this, (String) null, "vote");
		}
		return categoryAdapter;
	}
	
	private BaseAdapter getFriendsAdapter() {
		if (friendsAdapter == null) {
			friendsAdapter = new FriendsAdapter(this, columnWidth);
		}
		return friendsAdapter;
	}
	/**
	 * After the gallery gets the friends, the loop finds the session user's index and selects the
	 * entry before it: at index 3, entry 2 is selected; at index 0, or when the user is absent and
	 * index ends at the list size, nothing is. The gallery is then offset by half a column plus
	 * 6dp, e.g. 162 + 18 = 180px at density 3.
	 */
	protected void loadFriends() {
		friendsLoader = new AdvisorsTask() {
			
			@Override
			protected void onFriendsLoaded(final WebServiceResponseList<User> list) {
				final List<User> newFriends = list.getItems();
				friendsAdapter.setUsers(newFriends);
				int index = 0;
				boolean me = false;
				for (final User user: newFriends) {
					if (user.getUserId().equals(UserSession.getInstance().getUserId())) {
						me = true;
						break;
					}
					index++;
				}
				// Select the entry just before the current user
				if (index > 0) {
					index--;
					if (me && friendsGallery != null) {
						friendsGallery.setSelection(index);
					}
				}
				Log.d("SIZE", "");
				int paddingStart = (int) (columnWidth/2.0f) + DisplayUtils.dpToPx(AchievementsActivity.this, 6);
				friendsGallery.flushToEdge(paddingStart);
				progressView.setVisibility(View.GONE);
			}
			
		
		};
		friendsLoader.execute();
	}
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Request 4 with RESULT_OK notifies the advice dialog, if one was built; every path calls
		// the superclass exactly once.
		switch (requestCode) {
			case 4:
				switch (resultCode) {
					case Activity.RESULT_OK:
						if (adviceDialog != null)
							adviceDialog.onResultOk();
						super.onActivityResult(requestCode, resultCode, data);
						return;
					default:
						super.onActivityResult(requestCode, resultCode, data);
						return;
				}
			default:
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
