/*
 * Shows one post and the users tied to it, for the id passed in the arguments under "post_id".
 * Each resume or refresh reads the id and starts two requests. PostRequest fills the header row
 * with the image, text, category and thumb direction, and UserListRequest fills the list below it
 * through PostUsersAdapter. Tapping a user row opens that user's profile, and tapping the image
 * opens the original image. Pause cancels every pending request and closes menuFragment, and back
 * closes that menu before leaving the choice to the base class.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.activity.MainActivity;
import com.evmevel.activity.Navigator;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.Post;
import com.evmevel.model.User;
import com.evmevel.service.WebServiceResponseList;
import com.evmevel.service.WebServiceResponsePost;
import com.evmevel.task.PostRequest;
import com.evmevel.task.RepostRequest;
import com.evmevel.task.UserListRequest;
import com.evmevel.util.ImageDirectory;
import com.evmevel.util.ImageLoader;
import com.evmevel.util.StringUtil;
import com.evmevel.view.bar.ActionBar;

import java.util.List;

public class PostDetailTabFragment extends TabFragment {
    PostUsersAdapter userAdapter;
    View progressView;
    private String postId;
    private TextView headerView;
    private ImageView imageView;
    private ImageView thumbView;
    private TextView expressionView;
    private TextView categoryView;
    private ImageLoader imageLoader = new ImageLoader(4);
    private MenuFragment menuFragment;
    private UserListRequest userLoadTask;
    private PostRequest postLoadTask;
    private RepostRequest pendingTask;

    public PostDetailTabFragment() {
        super(R.layout.post_detail, R.string.community);
        // Post images load from the QUESTIONS image directory.
        imageLoader.setDirectory(ImageDirectory.QUESTIONS);
        setHasOptionsMenu(false);
    }

    public PostDetailTabFragment(Bundle args) {
        this();
        setArguments(args);
    }

    /**
     * Stores the id under "post_id", the key readPostId looks for, and shows tab 4 with those
     * arguments.
     */
    public static void openPostDetail(MainActivity activity, String postId) {
        Bundle args = new Bundle();
        args.putString("post_id", postId);
        activity.showTab(4, args);
    }

    @Override
    protected View setupViews(View view, Bundle savedInstanceState) {
        progressView = view.findViewById(R.id.progress);
        ListView list = (ListView) view.findViewById(R.id.postDetailList);
        LayoutInflater li = getLayoutInflater(savedInstanceState);
        View header = li.inflate(R.layout.post_detail_header_row, null);
        // Older Android versions require addHeaderView to be called before setAdapter, so this
        // order matters.
        list.addHeaderView(header);
        list.setAdapter(getUserAdapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header row
                if (position != 0) {
                    // The adapter index is the list position minus the header; tapping position 3
                    // opens the user at index 2.
                    User user = userAdapter.getUser(position - 1);
                    openProfile(user.getUserId());
                }
            }
        });
        headerView = (TextView) header.findViewById(R.id.header);
        imageView = (ImageView) header.findViewById(R.id.image);
        thumbView = (ImageView) header.findViewById(R.id.thumb);
        expressionView = (TextView) header.findViewById(R.id.expressionText);
        categoryView = (TextView) header.findViewById(R.id.categoryText);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTab(getArguments());
    }

    @Override
    public void refreshTab(Bundle args) {
        super.refreshTab(args);
        // If the arguments lack "post_id", postId keeps its earlier value, so a refresh without an
        // id reloads the last post.
        readPostId(args);
        if (!StringUtil.isNullOrEmpty(postId)) {
            // With a null or empty id nothing loads and the progress view stays visible.
            loadPost(postId);
            loadUsers(postId);
        }
    }

    private void readPostId(Bundle args) {
        if (args != null && args.containsKey("post_id")) {
            postId = args.getString("post_id");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (postLoadTask != null) {
            postLoadTask.cancelTask(true);
            postLoadTask = null;
        }
        if (userLoadTask != null) {
            userLoadTask.cancelTask(true);
            userLoadTask = null;
        }
        if (pendingTask != null) {
            pendingTask.cancelTask(true);
            pendingTask = null;
        }
        closeMenu();
    }

    private void loadUsers(String postId) {
        userLoadTask = new UserListRequest() {
            @Override
            protected void onResult(WebServiceResponseList<User> result) {
                // Only the user list result hides the progress view; the post result does not.
                progressView.setVisibility(View.GONE);
                List<User> users = result.getItems();
                // Called for its side effect: it makes sure userAdapter exists before setUsers.
                getUserAdapter();
                userAdapter.setUsers(users);
            }
        };
        // The post id is the request's single parameter.
        userLoadTask.executeTask(new String[]{postId});
    }

    private void loadPost(String postId) {
        postLoadTask = new PostRequest() {
            @Override
            protected void onResult(WebServiceResponsePost result) {
                showPost(result);
            }
        };
        postLoadTask.executeTask(new String[]{postId});
    }

    private void showPost(WebServiceResponsePost post) {
        final Post p = post.getPost();
        // The image is loaded and made clickable only when images exist and their URL is
        // non-empty; otherwise imageView keeps its previous content.
        if (p.getImages() != null) {
            String imageUrl = p.getImages().getUrl();
            if (!StringUtil.isNullOrEmpty(imageUrl)) {
                final FragmentActivity activity = getActivity();
                // This returns from showPost entirely, so when the fragment is detached the
                // header, text, category and thumb are not updated either.
                if (activity == null) {
                    return;
                }
                imageLoader.load(activity, imageUrl, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.openImage(activity, p.getImages().getOriginal(), true);
                    }
                });
            }
        }
        headerView.setText(R.string.alsoSavedToProfile);
        expressionView.setText(p.getText());
        categoryView.setText(p.getCategory().getName());
        // isThumbUp picks between the thumbs-up and thumbs-down drawables.
        thumbView.setImageResource(p.isThumbUp() ? R.drawable.thumbs_up : R.drawable.thumbs_down);
    }

    final ListAdapter getUserAdapter() {
        if (userAdapter == null) {
            userAdapter = new PostUsersAdapter(this, getActivity());
        }
        return userAdapter;
    }

    @Override
    protected void onConfigureActionBar(ActionBar actionBar) {
        super.onConfigureActionBar(actionBar);
        if (actionBar != null) {
            // The home action is added only when the bar has no other actions.
            if (actionBar.getActionCount() <= 0) {
                actionBar.setHomeAction(getMainActivity().getHomeAction());
            }
        }
    }

    private boolean closeMenu() {
        boolean result = false;
        // Returns true only when an attached menu was removed, and onBackPressed uses that to
        // treat back as handled.
        if (menuFragment != null && menuFragment.isAdded()) {
            menuFragment.removeFrom(getBaseActivity());
            menuFragment = null;
            result = true;
        }
        return result;
    }

    protected void openProfile(String userId) {
        MainActivity activity = getMainActivity();
        ProfileTabFragment.openProfile(activity, userId);
    }

    @Override
    public boolean onBackPressed() {
        return closeMenu() ? true : super.onBackPressed();
    }
}
