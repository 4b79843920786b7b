/*
 * Shows a user's achievements as a category list with two header rows: a horizontal friends
 * leaderboard gallery, and a counts row with a vote/comment toggle and a helpful-advice count.
 * setupViews builds both headers and the category adapter. On each resume the fragment reads the
 * "uid" argument and loads that user with UserLoader. For the current user it also loads the
 * leaderboard with AdvisorsTask; otherwise it removes the friends header. onPause aborts both
 * tasks. The progress view is hidden when the user or the leaderboard finishes loading, or when
 * CategoryAdapter calls the registered reload listener.
 */
package com.evmevel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.util.Log;

import com.evmevel.UserSession;
import com.evmevel.R;
import com.evmevel.adapter.CategoryAdapter;
import com.evmevel.adapter.FriendsAdapter;
import com.evmevel.adapter.Reloadable;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.MainActivity;
import com.evmevel.analytics.Analytics;
import com.evmevel.task.AdvisorsTask;
import com.evmevel.task.UserLoader;
import com.evmevel.util.DisplayUtils;
import com.evmevel.util.StringUtil;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.User;
import com.evmevel.service.WebServiceResponseList;
import com.evmevel.view.dialog.AdviceDialog;
import com.evmevel.view.bar.ActionBar;
import com.evmevel.view.list.FlushEdgeGallery;

import java.text.NumberFormat;
import java.util.List;

public class AchievementsTabFragment extends TabFragment {

    /**
     * Set in setupViews before either header is created, because both header builders inflate with
     * it.
     */
    private LayoutInflater inflater;
    private ListView categoryList;
    Handler handler;
    private int goodAdviceCount;
    private View friendsHeader;

    FriendsAdapter friendsAdapter;
    FlushEdgeGallery friendsGallery;
    View progressView;

    private AdvisorsTask friendsLeaderboardTask;
    private AdviceDialog goodAdviceDialog;
    private CategoryAdapter categoryAdapter;
    private boolean isOwnProfile;
    private String userId;
    private UserLoader userLoadTask;
    /**
     * One gallery item is a third of the screen width minus 12 dp. For example, on a 1080 px
     * screen where 12 dp is 36 px, this gives 360 − 36 = 324. It stays 0 when there is no
     * activity.
     */
    int itemWidth;
    TextView votesLabel;
	TextView commentsLabel;
	TextView voteCountText;
	TextView commentCountText;
	private TextView advicesCountText;
	private ViewGroup voteCommentContainer;
	private View advicesContainer;

    static final String TAG = AchievementsTabFragment.class.getSimpleName();

    public AchievementsTabFragment() {
        super(R.layout.achievements_selector, R.string.starAchievements);
    }

    /**
     * Reads the "uid" argument at construction, and onResume reads it again each time.
     */
    public AchievementsTabFragment(Bundle args) {
        this();
        setArguments(args);
        readUserIdArgument();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    /**
     * Left empty because onResume configures the bar via updateActionBar.
     */
    @Override
    protected void onConfigureActionBar(ActionBar actionBar) {
        // The action bar is set up in onResume.
    }

    private void updateActionBar(ActionBar actionBar) {
        if(actionBar != null) {
            actionBar.reset();
            actionBar.setTitle(R.string.starAchievements);
        }
    }

    @Override protected View setupViews(View view, Bundle savedInstanceState) {
        inflater    = getLayoutInflater(savedInstanceState);
        progressView   = view.findViewById(R.id.progress);
        categoryList = (ListView) view.findViewById(R.id.categorylist);

        FragmentActivity context = getActivity();
        if(context != null) {
            itemWidth = DisplayUtils.getScreenWidth(context) / 3 -
                    DisplayUtils.dpToPx(context, 12);
        }

        // The friends header is added first so it sits above the counts header. onResume relies on
        // both being present to decide whether to remove it.
        friendsHeader = createFriendsHeader();
        categoryList.addHeaderView(friendsHeader);

        View countsHeader = createCountsHeader();
        categoryList.addHeaderView(countsHeader);

        categoryList.setAdapter(getCategoryAdapter());


        return view;
    }
    
    private void showUserCounts(User user) {
    	
    	 	// Uses the default locale's grouping, so 12345 votes appear as "12,345" in an English
    	 	// locale.
    	 	NumberFormat separateByCommaFormat = NumberFormat.getInstance();
    	    final String voteText = separateByCommaFormat.format(user.getVoteCount());
    	    final String commentText = separateByCommaFormat.format(user.getCommentCount());
    	    
    	    // Each load starts in the votes state: the comment views are hidden and the vote views
    	    // shown.
    	    commentsLabel.setVisibility(View.GONE);
    	    commentCountText.setVisibility(View.GONE);
    	    
    	   votesLabel.setVisibility(View.VISIBLE);
    	   voteCountText.setVisibility(View.VISIBLE);
    	   
    	   voteCountText.setText(voteText);
    	   
    	   // Tapping the container toggles between the vote and the comment count.
    	   View.OnClickListener listner = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (votesLabel.getVisibility() == View.VISIBLE) {
					votesLabel.setVisibility(View.GONE);
		    	    voteCountText.setVisibility(View.GONE);
		    	    
		    	    commentsLabel.setVisibility(View.VISIBLE);
		    	    commentCountText.setVisibility(View.VISIBLE);
		    	    commentCountText.setText(commentText);
				}
				else
				{
					commentsLabel.setVisibility(View.GONE);
		    	    commentCountText.setVisibility(View.GONE);
		    	    
		    	    votesLabel.setVisibility(View.VISIBLE);
		    	   voteCountText.setVisibility(View.VISIBLE);
		    	   
		    	   voteCountText.setText(voteText);
					
				}
				
			}
		};
    	    
    	    voteCommentContainer.setOnClickListener(listner);
    	advicesCountText.setText(separateByCommaFormat.format(user.getHelpfulCount()));
    	
    }

    private View createFriendsHeader() {
        View friendsLeaderboard = inflater.inflate(R.layout.friend_leaderboard, null);

        // The panel behind the gallery gets the tiled bg_hash background.
        ViewGroup p = (ViewGroup)friendsLeaderboard.findViewById(R.id.friendsListPanel);
        friendsGallery = (FlushEdgeGallery)friendsLeaderboard.findViewById(R.id.friendsList);

        // The gallery's minimum height is one item width plus 56 dp. It is 0 when there is no
        // activity.
        int galleryMinHeight = 0;
        FragmentActivity activity = getActivity();
        if(activity != null) {
            galleryMinHeight = itemWidth + DisplayUtils.dpToPx(activity, 56);
        }
        friendsGallery.setMinimumHeight(galleryMinHeight);

        friendsGallery.setAdapter(getFriendsAdapter());
        p.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_hash));
        final AdapterView.OnItemClickListener onClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    final int index, long arg3) {
                // Navigation is posted to the handler so it runs after the click has been handled.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the adapter holds exactly 2 items, any tap opens the friends tab.
                        // Otherwise the last position opens the advisors leaderboard and other
                        // positions open that user's profile. For example, with 5 items, index 4
                        // opens the leaderboard and index 1 opens user 1.
                        if(2 == friendsAdapter.getCount())
                            openFriendsTab();
                        else if(index >= friendsAdapter.getCount() - 1)
                            openTopFriendAdvisors();
                        else {
                            User category = friendsAdapter.getUser(index);
                            if(category != null) {
                                openProfile(category.getUserId());
                            }
                        }
                    }
                });

            }
        };
        friendsGallery.setOnItemClickListener(onClick);
        return friendsLeaderboard;
    }

    /**
     * CategoryAdapter calls this through its static change listener. Here it only hides the
     * progress view.
     */
    private Reloadable refreshListener = new Reloadable() {
        @Override
        public void reload() {
            progressView.setVisibility(View.GONE);
        }
    };
    
    
    /**
     * Binds the count views that showUserCounts and onUserLoaded fill in later.
     */
    private View createCountsHeader() {
    	View countsHeader               = inflater.inflate(R.layout.achievements_counts_buttons, null);
    
        
        voteCommentContainer =  (ViewGroup)countsHeader.findViewById(R.id.voteCommentContainer);
        
        votesLabel               = (TextView) countsHeader.findViewById(R.id.votes);
        commentsLabel			= (TextView) countsHeader.findViewById(R.id.comments);
        
         voteCountText            = (TextView) countsHeader.findViewById(R.id.voteCount);
         commentCountText    = (TextView) countsHeader.findViewById(R.id.commentCount);
        advicesContainer          	= countsHeader.findViewById(R.id.advicesContainer);
        advicesCountText        = (TextView) countsHeader.findViewById(R.id.advicesCount);
        
		return countsHeader;
    }


    @Override
    public void onResume() {
        super.onResume();

        MainActivity mainActivity = getMainActivity();
        if(mainActivity != null) updateActionBar(mainActivity.getActionBarView());
        // The listener is registered statically, so the most recently resumed fragment owns it.
        CategoryAdapter.setChangeListener(refreshListener);
        getCategoryAdapter();
        categoryAdapter.setActivity(getActivity());
        // The argument is read again on every resume, so isOwnProfile is recomputed each time.
        readUserIdArgument();
        loadUser();
        if(isOwnProfile) {
            loadLeaderboard();
        } else {
            // The friends header is removed only while both headers are still attached, so a later
            // resume does not try to remove it again.
            if(2 == categoryList.getHeaderViewsCount())
                categoryList.removeHeaderView(friendsHeader);
        }
    }

    private void readUserIdArgument() {
        Bundle args = getArguments();
        if(args != null) {
            if(args.containsKey("uid"))
                userId = args.getString("uid");
        }

        // An absent or empty uid counts as the current user's own profile.
        isOwnProfile = StringUtil.isNullOrEmpty(userId) ||
                userId.equals(UserSession.getInstance().getUserId());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both tasks are aborted and dropped so their callbacks do not update views while the
        // fragment is paused.
        if(userLoadTask != null) {
            userLoadTask.abort(true);
            userLoadTask = null;
        }
        if(friendsLeaderboardTask != null) {
            friendsLeaderboardTask.abort(true);
            friendsLeaderboardTask = null;
        }
    }

    private void loadUser() {
        userLoadTask = new UserLoader() {
            @Override protected void onUserLoaded(User user) {
                AchievementsTabFragment.this.onUserLoaded(user);
            }
        };
        userLoadTask.start(new String[]{userId});
    }

    private void onUserLoaded(User user) {
        if(user != null) {

            // The advice dialog opens only on the user's own profile and only when the helpful
            // count is above 0. That count is stored for createGoodAdviceDialog.
            if(isOwnProfile) {
                if(user.getHelpfulCount() > 0) {
                    goodAdviceCount = user.getHelpfulCount();
                    advicesContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showGoodAdviceDialog();
                            Analytics.trackGoodAdviceOpened();
                        }
                    });
                }
            }
            else {
            	advicesContainer.setClickable(false);
            }

            // Makes sure the category adapter exists before categories are handed to it.
            getCategoryAdapter();
            showUserCounts(user);
            categoryAdapter.setCategories(user.getCategories());
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * A new AdviceDialog is built on every open. If there is no BaseActivity, the previous dialog
     * field is reused.
     */
    final void showGoodAdviceDialog() {
        createGoodAdviceDialog();
        goodAdviceDialog.getDialog().show();
    }

    private void createGoodAdviceDialog() {
        BaseActivity context = getBaseActivity();
        if(context != null)
            goodAdviceDialog = new AdviceDialog(context, "good_advice",
                    String.valueOf(goodAdviceCount));
    }

    protected void openProfile(String userId) {
        MainActivity activity = getMainActivity();
        if(activity != null) {
            ProfileTabFragment.open(activity, userId);
        }
    }

    final void openTopFriendAdvisors() {
        MainActivity activity = getMainActivity();
        if(activity != null)
            TopFriendAdvisorsFragment.openLeaderboard(activity);
    }

    public void openFriendsTab() {
        MainActivity activity = getMainActivity();
        if(activity != null) {
            Analytics.trackFriendsTabOpened();
            activity.showTab(5 + 2, null);
        }
    }

    /**
     * Lazily creates the adapter once a BaseActivity is available. It returns null before that.
     */
    private ListAdapter getCategoryAdapter() {
        if(categoryAdapter == null) {
            BaseActivity activity = getBaseActivity();
            if(activity != null)
                categoryAdapter = new CategoryAdapter(activity, (String) null, "vote");
        }
        return categoryAdapter;
    }

    private BaseAdapter getFriendsAdapter() {
        if(friendsAdapter == null) {
            BaseActivity activity = getBaseActivity();
            if(activity != null)
                friendsAdapter = new FriendsAdapter(activity, itemWidth);
        }
        return friendsAdapter;
    }

    protected void loadLeaderboard() {
        friendsLeaderboardTask = new AdvisorsTask() {
            @Override protected void onFriendsLoaded(
                    WebServiceResponseList<User> response
            ) {
                // After the loop, count is the current user's index, or the list size if they are
                // absent. The entry before them is selected only when they were found at index 1
                // or later. For example, index 3 selects 2, and index 0 selects nothing.
                int position = 0;
                List<User> responseUser = response.getItems();

                friendsAdapter.setUsers(responseUser);

                boolean flag = false;
                int count = 0;
                for (User user : responseUser) {
                    if (user.getUserId().equals(UserSession.getInstance().getUserId())) {
                        flag = true;
                        break;
                    }
                    count++;
                }

                // Select the entry just before the current user.
                if (count > 0) {
                    position = count - 1;
                    if (flag && friendsGallery!= null) {
                        friendsGallery.setSelection(position);
                    }
                }

                Log.d("SIZE", "");

                int paddingPx = 0;
                FragmentActivity activity = getActivity();
                if(activity != null) {
                    // The edge padding is half an item plus 6 dp. For example, an item width of
                    // 324 gives 162 plus 6 dp.
                    paddingPx = (int)(itemWidth / 2f) +
                            DisplayUtils.dpToPx(activity, 6);
                }
                friendsGallery.flushToEdge(paddingPx);
                progressView.setVisibility(View.GONE);
            }
        };
        friendsLeaderboardTask.start(new String[0]);
    }

    /**
     * Every branch forwards to super. For request code 4 with RESULT_OK, the advice dialog is
     * first told that login succeeded.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data){
        switch (requestCode) {
            case 4:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        goodAdviceDialog.onLoginSuccess();
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                    case Activity.RESULT_CANCELED:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
