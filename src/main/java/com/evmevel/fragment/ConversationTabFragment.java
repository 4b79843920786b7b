/*
 * Shows one conversation thread in a list tab and lets the user reply with typed text or a
 * picture. Each resume reads the question id, answer id and question flag from the arguments and
 * starts a load task. Each pause cancels that task and drops queued handler messages. A reply must
 * pass the check in getActionBar before sendReply clears the input, hides the keyboard and starts
 * a send task. A picture reply goes from the bottom popup to the image changer, whose answer
 * arrives in onImageSelected and is sent at once with the file path as its content.
 */
package com.evmevel.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evmevel.R;
import com.evmevel.activity.MainActivity;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.Comment;
import com.evmevel.model.Question;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.FileCache;
import com.evmevel.util.RequestType;

public class ConversationTabFragment extends TabFragment implements ImageSelectionListener {
	static final String TAG = ConversationTabFragment.class.getSimpleName();

	boolean isQuestion;
	EditText editText;
	com.evmevel.adapter.ConversationAdapter adapter;
	com.evmevel.tasks.ProfileLoader loadTask;
	InputMethodManager inputMethodManager;
	String questionId;
	String answerId;
	ListView listView;
	View inputPanel;
	Context context;
	private RelativeLayout bottomPopup;
	/**
	 * Null until something sets it: onImageSelected puts the image path here, getActionBar turns
	 * null into an empty string once typed text passes the check, and sendReply resets it to null
	 * after every send.
	 */
	String replyText = null;
	/** Where the image changer puts a picture chosen for a reply. */
	private String replyImagePath;
	private View loader;

	/**
	 * cancelLoading removes any pending messages with codes 1 and 2 from this handler.
	 */
	Handler handler = new ConversationHandler(this);

	{
		// Without this the fragment's onCreateOptionsMenu is not called, so the refresh and close
		// items would not appear.
		setHasOptionsMenu(true);
	}

	public ConversationTabFragment() {
		super(R.layout.conversation, R.string.conversation);
	}

	public static ConversationTabFragment newInstance(Bundle args) {
		ConversationTabFragment fragment = new ConversationTabFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Builds the bundle that readArguments reads back, so the key strings must match on both
	 * sides.
	 */
	public static Bundle createArguments(int tab, String questionId,
			String answerId, boolean isQuestion) {

		Bundle args = new Bundle();
		args.putString("question_id", questionId);
		args.putString("answer_id", answerId);
		args.putBoolean("isQuestion", isQuestion);
		return args;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both the keyboard service and the context come from the activity, so the fragment must
		// be attached here.
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		context = getActivity();
		// A fixed file name in the results cache folder, so each picture reply overwrites the
		// previous one.
		replyImagePath = FileCache.getCacheFolder(context, RequestType.RESULTS) + "/evmevel-newReplyImage.jpg";
	}

	@Override
	protected View setupViews(View view, Bundle savedInstanceState) {
		setupListView(view);
		loader = view.findViewById(R.id.loader);
		editText = (EditText) view.findViewById(R.id.editText1);
		bottomPopup = (RelativeLayout) view.findViewById(R.id.bottomPopup);
		inputPanel = view.findViewById(R.id.inputPanel);
		bindListeners(view);
		return view;
	}

	private void setupListView(View view) {
		adapter = new ConversationListAdapter(this, getCallbackReceiver(), 0);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Arguments are read on every resume, so a bundle replaced while paused takes effect here
		// and the thread is loaded again from the start.
		readArguments();
		loadConversation();
	}

	@Override
	public void onPause() {
		// Cancelling before super keeps a running load and its queued messages from outliving the
		// visible screen.
		cancelLoading();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void readArguments() {
		Bundle arguments = getArguments();
		questionId = arguments.getString("question_id");
		answerId = arguments.getString("answer_id");
		isQuestion = arguments.getBoolean("isQuestion");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_conversation, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.refresh:
			refreshConversation();
			break;
		case R.id.closeConversation:
			confirmClose();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}

		return handled;

	}

	/**
	 * Starts over: an existing adapter is emptied, or a new list and adapter are built when there
	 * is none, then the arguments are read and the thread is loaded again.
	 */
	private void refreshConversation(){
		if(adapter != null){
			adapter.clear();
		} else {
			setupListView(getView());
		}
		readArguments();
		loadConversation();
	}
	private void bindListeners(View view) {
	
		view.findViewById(R.id.cancelBtnBottom).setOnClickListener(
				new CancelPopupClickListener(this));
		view.findViewById(R.id.pictureBtnBottom).setOnClickListener(
				new PicturePopupClickListener(this));
		view.findViewById(R.id.useBtnBottom).setOnClickListener(
				new CommentPopupClickListener(this));
		
		editText.setOnKeyListener(new ReplyKeyListener(this));

	
	}

	/**
	 * Runs only from dismissPopup, right after the slide starts; it hands the reply image path to
	 * pushFragment and brings in the image changer, which later answers through onImageSelected.
	 */
	private void onSlideOutFinished() {
		pushFragment(this, 0, replyImagePath);
		getBaseActivity().showImageChangerAnimated();
	}

	/**
	 * The image changer's answer: a picked picture is sent at once as the reply.
	 */
	public void onImageSelected(int resultCode, int type) {
		// A cancelled pick leaves replyText as it was and sends nothing.
		if (resultCode == Activity.RESULT_OK) {
			replyText = replyImagePath;
			// false marks the reply as a picture, so sendReply sends replyText instead of the
			// typed text.
			submitReply(false);
		}
	}

	private void onPopupClosed() {
	}

	/**
	 * The popup is set GONE right after its slide-out starts, so it stops taking space and touches
	 * while the animation plays.
	 */
	final void hidePopup() {
		Animation slide = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_out);
		bottomPopup.startAnimation(slide);
		bottomPopup.setVisibility(View.GONE);
	}

	/**
	 * Same as hidePopup but with a different slide, and it then moves on to the image changer.
	 */
	final void dismissPopup() {
		Animation slide = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slidefromright);
		bottomPopup.startAnimation(slide);
		bottomPopup.setVisibility(View.GONE);
		onSlideOutFinished();
	}

	final void hidePopupImmediately() {
		onPopupClosed();
		bottomPopup.setVisibility(View.GONE);
	}

	/**
	 * An empty string from getActionBar means the reply may be sent; any other string is shown to
	 * the user as an error toast.
	 */
	final void submitReply(boolean text) {
		final String error = getActionBar();
		if (!"".equals(error)) {
			showToast(error);
		} else {
			sendReply(text);
		}
	}

	private void showToast(String error) {
		Toast toast = Toast.makeText(context, error, Toast.LENGTH_LONG);
		// Centered, with the toast's default offsets halved.
		toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
				toast.getYOffset() / 2);
		toast.show();
	}

	/**
	 * Checks that there is something to send. Example: empty input with replyText null gives
	 * "Enter your reply."; input "hi" with replyText null sets replyText to "" and returns "";
	 * empty input with replyText holding an image path also returns "".
	 */
	protected String getActionBar() {
		String error = "";
		if ((editText.getText() != null ? editText.getText()
				.toString() : null).equals("")
				&& replyText == null) {
			error = "Enter your reply.";
		} else {
			if (replyText == null) {
				replyText = "";
			}
		}

		return error;

	}

	/**
	 * 
	 * VIEW CONTROL
	 */
	final void hideLoader() {
		loader.setVisibility(View.GONE);
	}

	private void showLoader() {
		loader.setVisibility(View.VISIBLE);
	}

	private void cancelLoading() {
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		if (handler != null) {
			handler.removeMessages(1);
			handler.removeMessages(2);
		}
	}

	/**
	 * Any earlier load is cancelled first so that only one load task runs; errors while creating
	 * or starting the task are logged, not thrown.
	 */
	final void loadConversation() {
		cancelLoading();
		try {
			loadTask = createLoadTask(true);
			loadTask.execute(questionId, answerId);
		} catch (Exception e) {
			Log.e(TAG, "ERROR retrieving conversation data", e);
		}
	}

	/**
	 * Shows the loader as a side effect, so every task created here starts with the loader
	 * visible.
	 */
	com.evmevel.tasks.ProfileLoader createLoadTask(boolean isLoadMore) {
		showLoader();
		return new ConversationLoadTask(this, getCallbackReceiver(), isLoadMore);
	}

	/**
	 * Writes the answer into MainActivity's current arguments: into the stored QUESTION when there
	 * is one, and under "answer" in every case. Does nothing when no main activity is available.
	 */
	protected void setAnswer(Comment answer) {
		MainActivity activity = getMainActivity();
		if (activity != null) {
			Bundle bundle = activity.getCurrentArgs();
			if (bundle.containsKey("QUESTION")) {
				Question question = bundle.getParcelable("QUESTION");
				question.setAnswer(answer);
				bundle.putParcelable("QUESTION", question);
			}
			bundle.putParcelable("answer", answer);
			activity.setCurrentArgs(bundle);

		}
	}

	/**
	 * Replaces QUESTION in MainActivity's current arguments; does nothing when no main activity is
	 * available.
	 */
	protected void setQuestion(Question question) {
		MainActivity activity = getMainActivity();
		if (activity != null) {
			Bundle bundle = activity.getCurrentArgs();
			bundle.putParcelable("QUESTION", question);
			activity.setCurrentArgs(bundle);
		}
	}

	private void sendReply(boolean isText) {
		// The text is read before the field is cleared; isText decides whether this text or
		// replyText is sent.
		String text = editText.getText().toString();
		editText.setText("");
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		showLoader();
		new SendReplyTask(this, getCallbackReceiver())
				.execute(answerId, isText ? text : replyText,
						isText ? "true" : "false");
		// Reset so the next reply needs new input or a new picture.
		replyText = null;

	}
	/**
	 * The conversation closes only after the user confirms, through CloseConversationListener.
	 */
	private void confirmClose(){
		AlertHelper.showConfirmDialog(getCallbackReceiver(), R.string.closeConfirm, R.string.close, new CloseConversationListener(this)); 
	}
}
