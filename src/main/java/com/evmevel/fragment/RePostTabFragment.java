/*
 * Shows one post as a tab, opened with a post id and a from-profile flag stored in the fragment
 * arguments. On refresh it fetches the post and, outside profile mode, the users who also thumbed
 * it; their callbacks fill the views, hide the progress view and set up the action bar with a
 * stick/remove menu, a share action or no actions. In profile mode the thumb buttons run a flight
 * animation and send the vote, and the animation's end triggers back navigation. onPause aborts
 * the requests held in postRequest, thumbedUsersRequest and thumbRequest and stops both image
 * loaders.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.activity.MainActivity;
import com.evmevel.activity.Navigator;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.MenuAction;
import com.evmevel.model.MenuItem2;
import com.evmevel.model.Post;
import com.evmevel.model.User;
import com.evmevel.service.WebServiceResponse;
import com.evmevel.service.WebServiceResponseList;
import com.evmevel.service.WebServiceResponsePost;
import com.evmevel.task.AsyncRequest;
import com.evmevel.task.PostRequest;
import com.evmevel.task.RepostRequest;
import com.evmevel.task.StickRequest;
import com.evmevel.task.UserListRequest;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.DisplayUtils;
import com.evmevel.util.ImageDirectory;
import com.evmevel.util.ImageLoader;
import com.evmevel.util.ShareUtil;
import com.evmevel.util.StringUtil;
import com.evmevel.view.bar.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class RePostTabFragment extends TabFragment {
	
	final static String TAG = RePostTabFragment.class.getSimpleName();
	
	/**
	 * Set from the "post_id" argument in readArguments; every request here, plus sharing and
	 * opening the detail screen, uses it as its first parameter.
	 */
	String postId;

	private PostRequest postRequest;
	private UserListRequest thumbedUsersRequest;
	private AsyncRequest thumbRequest;
	
	View progressView;
	
	/**
	 * Loads the post picture from the QUESTIONS directory; userAvatarLoader does the same for
	 * thumber avatars from the USER directory.
	 */
	private ImageLoader imageLoader = new ImageLoader(5);
	private ImageLoader userAvatarLoader;
	
	private ImageView imageSelectionView;
	private ImageView thumbSelectionView;
	
	private TextView postTextView;
	private TextView categoryNameText;
	private ViewGroup alsoThumbedUsersLayout;
	private TextView alsoThumbedText;
	private TextView noMembersText;
	
	private View whatDoYouThinkContainer;
	private View youGaveThisContainer;
	private View alsoThumbedContainer;
	
	private TextView youGaveThisText;
	private ImageView youGaveThisThumbView;
	
	private View textContainer;
	/**
	 * Chooses the layout in showPost: true shows the vote prompt or your own vote, false shows
	 * your selection plus the other thumbers.
	 */
	private boolean fromProfile;

	public RePostTabFragment() {
		super(R.layout.repost, -1);
		imageLoader.setDirectory(ImageDirectory.QUESTIONS);
		setHasOptionsMenu(false);
		userAvatarLoader = new ImageLoader(5);
		userAvatarLoader.setDirectory(ImageDirectory.USER);
	}
	
	public RePostTabFragment(Bundle args) {
		this();
		setArguments(args);
	}

	/**
	 * Packs the id and flag under the keys readArguments reads and asks the activity for tab index
	 * 5; with a null activity nothing happens.
	 */
	public static void show(MainActivity activity, String postId, boolean fromProfile) {
		Bundle args = new Bundle();
		args.putString("post_id", postId);
		args.putBoolean("frm_prf", fromProfile);
		if (activity != null)
			activity.showTab(5, args);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when this fragment is the visible tab, using the arguments stored by show.
		if (isCurrentTab()) {
			refreshTab(getArguments());
		}
	}
	
	@Override
	public void refreshTab(Bundle args) {
		super.refreshTab(args);
		// Must run before loading so postId and fromProfile are current; with no post id nothing
		// is fetched. The thumbers list is fetched only outside profile mode, the only mode where
		// its container is shown.
		readArguments();
		if (!StringUtil.isNullOrEmpty(postId))
		{
			loadPost(postId);
			if (!fromProfile)
				loadThumbedUsers(postId);
		}
	}
	
	private void readArguments()
	{
		Bundle args = getArguments();
		if (args != null)
		{
			// A missing key keeps the value from an earlier refresh rather than resetting it.
			if (args.containsKey("post_id"))
				postId = args.getString("post_id");
			if (args.containsKey("frm_prf"))
				fromProfile = args.getBoolean("frm_prf");
			MainActivity activity = getMainActivity();
			if (activity != null && !activity.isFinishing())
			{
				ActionBar actionBar = activity.getActionBarView();
				if (actionBar != null)
				{
					if (fromProfile)
						actionBar.setTitle("");
					else
						actionBar.setTitle(R.string.myThumb);
				}
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
        // Closes any open menu fragment before the requests and loaders are stopped.
        hideMenu();
		// Each pending request is aborted and its field cleared; the next refresh creates new
		// ones.
		if (postRequest != null)
		{
			postRequest.abort(true);
			postRequest = null;
		}
		if (thumbedUsersRequest != null)
		{
			thumbedUsersRequest.abort(true);
			thumbedUsersRequest = null;
		}
		if (thumbRequest != null)
		{
			thumbRequest.abort(true);
			thumbRequest = null;
		}
		if (imageLoader != null)
			imageLoader.stop();
		if (userAvatarLoader != null)
			userAvatarLoader.stop();
	}
	
	@Override
	protected View setupViews(View view, Bundle savedInstanceState) {
		progressView = view.findViewById(R.id.progress);
		imageSelectionView = (ImageView) view.findViewById(R.id.imageSelection);
		thumbSelectionView = (ImageView) view.findViewById(R.id.thumbSelection);
		
		postTextView = (TextView) view.findViewById(R.id.postText);
		categoryNameText = (TextView) view.findViewById(R.id.categoryName);
		
		whatDoYouThinkContainer = view.findViewById(R.id.whatDoYouThinkContainer);
		youGaveThisContainer = view.findViewById(R.id.youGaveThisContainer);
		youGaveThisText = (TextView) view.findViewById(R.id.youGaveThisText);
		youGaveThisThumbView = (ImageView) view.findViewById(R.id.youGaveThisThumb);
		
		alsoThumbedContainer = view.findViewById(R.id.alsoThumbedContainer);
		noMembersText = (TextView) view.findViewById(R.id.noMembers);
		alsoThumbedText = (TextView) view.findViewById(R.id.alsoThumbedText);
		alsoThumbedUsersLayout = (ViewGroup) view.findViewById(R.id.alsoThumbedUsers);
		// Tapping the avatar row opens the detail screen for the same post.
		alsoThumbedUsersLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PostDetailTabFragment.openPostDetail(getMainActivity(), postId);
			}
		});
		
		textContainer = view.findViewById(R.id.textContainer);
		
		// Created here but not attached; buildThumbAnimation adds it to the view tree the first
		// time an animation is built.
		animatedThumbView = new ImageView(getActivity());
		animatedThumbView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		thumbUpButton = view.findViewById(R.id.thumbUp);
		thumbUpButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The animation starts before the vote is sent, and both happen on every tap.
				animateThumbUp();
				sendThumb(true);
			}
		});
		thumbDownButton = view.findViewById(R.id.thumbDown);
		thumbDownButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				animateThumbDown();
				sendThumb(false);
			}
		});
		return view;
	}
	
	private void loadPost(String postId) {
		
		// showPost hides the progress view even when the response carries no post.
		postRequest = new PostRequest() {

			@Override
			protected void onResult(WebServiceResponsePost response) {
				Post post = response.getPost();
				showPost(post);
			}
		
		};
		
		postRequest.start(new String[] { postId });
	}

	private void loadThumbedUsers(String postId) {
		
		thumbedUsersRequest = new UserListRequest() {

			@Override
			protected void onResult(WebServiceResponseList<User> response) {
				// The progress view is hidden by whichever of the two callbacks arrives.
				progressView.setVisibility(View.GONE);
				List<User> users = response.getItems();
				showThumbedUsers(users);
			}
		
		};
		
		thumbedUsersRequest.start(new String[] { postId });
	}

	protected void showThumbedUsers(List<User> users) {
		
		FragmentActivity activity = getActivity();
		if (activity != null && users != null)
		{
			// Old avatars are removed so a repeated refresh does not stack them.
			alsoThumbedUsersLayout.removeAllViews();
			if (users.size() > 0)
			{
				// count rises for every user, including those without images, so a user lacking
				// images still uses one of the six slots. Example: eight users where the second
				// has no images gives avatars for users 1, 3, 4, 5 and 6, five in all.
				int count = 0;
				for (User user : users) {
					// at most six avatars, counted over all users
					if (user.getImages() != null)
					{
						if (count < 6)
						{
							ImageView imageView = new ImageView(activity);
							imageView.setBackgroundResource(R.drawable.border);
							// Each avatar is a 34dp square with a 3dp right margin, converted to
							// pixels for this screen.
							LinearLayout.LayoutParams layoutParams = 
									new LinearLayout.LayoutParams(DisplayUtils.dpToPx(getActivity(), 34), DisplayUtils.dpToPx(getActivity(), 34));
							layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(getActivity(), 3), 0);
							imageView.setLayoutParams(layoutParams);
							String userAvatarUrl = user.getImages().getAvatarUrl();
							if (!StringUtil.isNullOrEmpty(userAvatarUrl))
							{
								userAvatarLoader.load(activity, userAvatarUrl, imageView);
							}
							else
							{
								// With no avatar URL, ImageUtil fills the view from the user data
								// instead of the network loader.
								ImageUtil.setListAvatar(user, imageView);
							}
							alsoThumbedUsersLayout.addView(imageView);
						}
					}
					count++;
				}
			}
			else
			{
				// Shown only for an empty list; a null list leaves the row unchanged.
				noMembersText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void showPost(Post post) {
		progressView.setVisibility(View.GONE);
		MainActivity activity = getMainActivity();
		if (post != null)
		{
			if (activity != null && !activity.isFinishing())
			{
	            ActionBar actionBar = activity.getActionBarView();
	            configureActionBar(actionBar, post);
	        }
			
			if (!fromProfile)
			{
				whatDoYouThinkContainer.setVisibility(View.GONE);
				youGaveThisContainer.setVisibility(View.GONE);
				alsoThumbedContainer.setVisibility(View.VISIBLE);
				
				// Outside profile mode the selection icon shows the direction stored on the post.
				int thumbIcon = post.isThumbUp() ? R.drawable.post_icon_thumbs_up : R.drawable.post_icon_thumbs_down;
				thumbSelectionView.setImageResource(thumbIcon);
			}
			else
			{
				// In profile mode a member sees their recorded vote and its text; a non-member
				// gets the vote prompt and no selection icon.
				if (post.getUserIsMember())
				{
					youGaveThisContainer.setVisibility(View.VISIBLE);
					
					int thumbIcon = post.isThumbUp() ? R.drawable.post_icon_thumbs_up : R.drawable.post_icon_thumbs_down;
					youGaveThisThumbView.setImageResource(thumbIcon);
					
					thumbSelectionView.setImageResource(thumbIcon);
					thumbSelectionView.setVisibility(View.VISIBLE);
					
					youGaveThisText.setText(getString(R.string.youGaveThisAThumbs, 
							post.isThumbUp() ? getString(R.string.up) : getString(R.string.down)));

					whatDoYouThinkContainer.setVisibility(View.GONE);
					alsoThumbedContainer.setVisibility(View.GONE);
				}
				else
				{
					whatDoYouThinkContainer.setVisibility(View.VISIBLE);

					alsoThumbedContainer.setVisibility(View.GONE);
					youGaveThisContainer.setVisibility(View.GONE);
					thumbSelectionView.setVisibility(View.GONE);
				}
			}
			
			// The tap-to-open listener is set only when there is an image URL, but the image view
			// is made visible either way.
			final String imageUrl = post.getImages().getImageUrl();
			if (!StringUtil.isNullOrEmpty(imageUrl))
			{
				imageLoader.load(getActivity(), imageUrl, imageSelectionView);
				imageSelectionView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Navigator.openImage(getActivity(), imageUrl, true);
					}
				});
			}
			imageSelectionView.setVisibility(View.VISIBLE);
			
			postTextView.setText(post.getText());
			categoryNameText.setText(post.getCategory().getName());

			textContainer.setVisibility(View.VISIBLE);
		}
	}

	private void sendThumb(boolean up) {
		
		thumbRequest = new AsyncRequest();
		// The second parameter is "u" for up and "d" for down; the reply is not handled here.
		thumbRequest.start(new String[] { postId, up ? "u" : "d" });
	}

	/**
	 * Left empty so base action bar setup waits for the post; configureActionBar calls the base
	 * version once the post has loaded.
	 */
	@Override
	public void onConfigureActionBar(ActionBar actionBar) {
	}
	
	private void configureActionBar(ActionBar actionBar, Post post) {
		super.onConfigureActionBar(actionBar);
		
		if (actionBar != null && post != null)
		{
			// Outside profile mode the menu action carries the post's tacked state; in profile
			// mode a non-member gets a share action and a member gets all actions removed.
			if (!fromProfile)
			{
				actionBar.addAction(new RePostMenuAction(this, post.getTacked()));
			}
			else
			{
				if (!post.getUserIsMember())
				{
					actionBar.addAction(new RePostShareAction(this));
				}
				else
					actionBar.removeAllActions();
			}
			
			actionBar.setHomeAction(getMainActivity().getHomeAction());
			actionBar.setVisibility(View.VISIBLE);
		}
	}

	private MenuFragment menuFragment;
	
	/**
	 * Acts as a toggle: if hideMenu closed an open menu, no new one is built.
	 */
	public void showMenu(boolean tacked) {
		final boolean sticked = tacked;
        if (!hideMenu())
        {
            List<MenuItem2> menuItems = new ArrayList<MenuItem2>();
	            MenuItem2 item1 = new MenuItem2();
	            // Label and icon follow the current tacked state, and selecting the item passes
	            // that same value to sendStick.
	            item1.text = sticked ? getString(R.string.unstickFromTop) : getString(R.string.stickToTop);
	            item1.iconResId = sticked ? R.drawable.menu_minus : R.drawable.menu_plus;
	            item1.action = new MenuAction() {
	
	                @Override
	                public void onSelected() {
	                    sendStick(sticked);
	                	hideMenu();
	                }
	            };
	            menuItems.add(item1);
            
            MenuItem2 item2 = new MenuItem2();
            item2.text = getString(R.string.removeFromProfile);
            item2.iconResId = R.drawable.menu_minus;
            item2.action = new MenuAction() {

                @Override
                public void onSelected() {
                	repost();
                	hideMenu();
                }
            };
            menuItems.add(item2);
            menuFragment = new MenuFragment(menuItems, true);
            menuFragment.showIn(getMainActivity(), R.id.fullScreenContainer);
        }
	}
	
	/**
	 * Returns true only when an attached menu was removed, letting showMenu and onBackPressed know
	 * a menu was open.
	 */
	final boolean hideMenu()
    {
        boolean hidden = false;
        if (menuFragment != null && menuFragment.isAdded())
        {
            menuFragment.removeFrom(getMainActivity());
            menuFragment = null;
            hidden = true;
        }
        return hidden;
    }
	
	private RepostRequest repostRequest;
	
	
	/**
	 * On any reply, switches to tab index 4 if the activity is still running; the reply's content
	 * is not checked.
	 */
	final void repost()
    {
            repostRequest = new RepostRequest() {

                @Override
                protected void onResult(WebServiceResponse response) {
					MainActivity activity = getMainActivity();
					if (activity != null && !activity.isFinishing())
						activity.selectTab(4);
                }
            };
            repostRequest.start(new String[] { postId });
    }
	
	private StickRequest stickRequest;
	
	private void sendStick(boolean tack) {

        stickRequest = new StickRequest() {

            @Override
            protected void onResult(WebServiceResponse response) {
            }
        };
        
        // The flag goes as the text "true" or "false"; the empty callback ignores the reply.
        stickRequest.start(new String[] { postId, String.valueOf(tack) });
    }
	
	final void sharePost()
    {
        ShareUtil.sharePost(getMainActivity(), postId);
    }

	@Override
	public boolean onBackPressed() {
        // Back first closes an open menu and is consumed; otherwise the base handling runs.
        if (hideMenu())
            return true;
        return super.onBackPressed();
    }
	
	//ANIMATION
	
	Animation thumbUpAnimation, thumbDownAnimation;
	
	/**
	 * The animation is built once and cached, so the button and thumb positions it uses are those
	 * measured on the first tap. clearAnimation stops any running one before restarting.
	 */
	final void animateThumbDown() {
		prepareThumbDownAnimation();
		animatedThumbView.clearAnimation();
		animatedThumbView.startAnimation(thumbDownAnimation);
	}
	
	final void animateThumbUp() {
		prepareThumbUpAnimation();
		animatedThumbView.clearAnimation();
		animatedThumbView.startAnimation(thumbUpAnimation);
	}
	
	/**
	 * The image is set on every call because up and down share one animated view.
	 */
	private void prepareThumbDownAnimation() {
		if (thumbDownAnimation == null)
			thumbDownAnimation = buildAnimation(thumbDownButton);
		animatedThumbView.setImageResource(R.drawable.thumbs_down);
	}

	private void prepareThumbUpAnimation() {
		if (thumbUpAnimation == null)
			thumbUpAnimation = buildAnimation(thumbUpButton);
		animatedThumbView.setImageResource(R.drawable.thumbs_up);
	}
	
	private Animation buildAnimation(View thumbButton) {
		return buildThumbAnimation(thumbButton);
	}
	
	private ImageView animatedThumbView;
	private View thumbUpButton;
	private View thumbDownButton;
	
	private Animation buildThumbAnimation(View thumbButton) {
		// Passing false lets each child animation keep its own interpolator. Timings with 1200 ms:
		// duration is 300, delay 150 and delayFade 75, so the scale runs 150-750 ms (up, then
		// reversed), the two full turns 0-900 ms and the fade 1125-1200 ms.
		AnimationSet animationSet = new AnimationSet(false);
		
		float animDuration = 1200f;
		float numberOfTurns = 4f;
        int duration = (int) ((animDuration/numberOfTurns));
        float numberOfShakes = 8f;
        int delay = (int) ((animDuration/numberOfShakes));
        float numberOfFades = 16f;
        int delayFade = (int) ((animDuration/numberOfFades));
        
		try {
			final FragmentActivity activity = getActivity();
			// With no activity, or if anything below throws, the returned set holds only what was
			// added so far, possibly nothing.
			if (activity != null)
			{

				int deviceWidth = DisplayUtils.getScreenWidth(activity);
				float actionBarHeight = activity.getResources().getDimension(R.dimen.actionbar_height);
				
				float thumbWidth2 = animatedThumbView.getWidth() / 2f;
				float thumbHeight2 = animatedThumbView.getHeight() / 2f;
				float activityWidth2 = getMainActivity().getActivityWidth() / 2f;
				float activityHeight2 = getMainActivity().getActivityHeight() / 2f;
				float thumbButtonWidth2 = thumbButton.getWidth() / 2f;
				
				int position[] = new int[2];
				thumbButton.getLocationInWindow(position);
				
				// Start x centres the thumb on the button. Example: button at x=100, 80 wide,
				// thumb 40 wide gives 40+100-20 = 120.
				int fromX = (int) (thumbButtonWidth2 + position[0] - thumbWidth2);
				int fromY = position[1] + 0;
				Log.d(TAG, "animation up " + position[0] + " " + position[1]);
				
				// End x centres the thumb within the activity's width. Example: device width 720,
				// activity width 720 and thumb 40 wide gives 720-360-20 = 340; end y adds half the
				// activity height to the action bar height.
				int toX = (int) (deviceWidth - activityWidth2 - thumbWidth2);
				int toY = (int) (actionBarHeight + activityHeight2);
				
				// flies the thumb from the pressed button towards the top bar
				Animation toup = new ThumbFlightAnimation(
						this,
						(int) (animDuration),
						0,
						fromX,
						0,
						toX,
						0,
						fromY,
						0,
						toY,
						0,
						fromY,
						0,
						0f);
	
				// Attached once, to the parent of this fragment's view's parent, so later builds
				// reuse it.
				if (animatedThumbView.getParent() == null)
				{
					ViewGroup viewGroup = (ViewGroup) getView().getParent().getParent(); 
					viewGroup.addView(animatedThumbView);
				}
				
				toup.setAnimationListener(new Animation.AnimationListener() {
				
					@Override
					public void onAnimationStart(Animation animation) {
						animatedThumbView.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						animatedThumbView.setVisibility(View.GONE);
						// Back navigation runs only while the activity is alive and the fragment
						// is still attached and not being removed, so a finished vote closes the
						// screen.
						if (activity != null && !activity.isFinishing() && isAdded() && !isRemoving())
							activity.onBackPressed();
					}
				});
				toup.setInterpolator(new AccelerateDecelerateInterpolator());
				toup.setStartOffset(0);
				// Fill-after keeps the thumb at its end position when the flight stops.
				toup.setFillAfter(true);
	
				Animation shakeup = new ScaleAnimation(1, 2.1f, 1, 2.1f);
				shakeup.setInterpolator(new AccelerateDecelerateInterpolator());
				shakeup.setStartOffset(delay);
				shakeup.setDuration(duration);
				shakeup.setRepeatCount(1);
				shakeup.setRepeatMode(Animation.REVERSE);
				
				Animation turnup = new RotateAnimation(0f, -360f);
				turnup.setInterpolator(new LinearInterpolator());
				turnup.setDuration(duration + delay);
				turnup.setRepeatCount(1);
				turnup.setRepeatMode(Animation.RESTART);
				turnup.setFillAfter(true);
				
				Animation fadeup = new AlphaAnimation(1f, 0f);
				fadeup.setInterpolator(new LinearInterpolator());
				fadeup.setDuration(delayFade);
				fadeup.setStartOffset((long) (animDuration - delayFade));
				
				animationSet.addAnimation(fadeup);
				animationSet.addAnimation(shakeup);
				animationSet.addAnimation(turnup);
				
				animationSet.addAnimation(toup);
			}
		} catch (Exception ex) {}
		return animationSet;
	}
}
