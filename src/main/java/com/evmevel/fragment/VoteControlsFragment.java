/*
 * Fragment with the vote controls for one question: title, category and thumbnail, three vote
 * buttons, a comment field, share and flag controls. A question is bound with bindQuestion, which
 * resets voteSent and shows the panels; castVote then allows one vote per bound question, hides
 * the panels, writes the choice and comment into the question and passes it to the
 * FragmentResultCallback. The voteSent flag is shared with setControlsVisible, so the panels stay
 * hidden after a vote until the next question is bound. Click handling is given to small listener
 * classes that call back into the package-private methods here.
 */
package com.evmevel.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.UserSession;
import com.evmevel.activity.ActivityLauncher;
import com.evmevel.activity.BaseActivity;
import com.evmevel.model.QuestionDetail;

public class VoteControlsFragment extends BaseFragment
{
	private static final String logTag = VoteControlsFragment.class.getSimpleName();
	View questionPanel;
	View sendVotePanel;
	private TextView titleView;
	private TextView categoryView;
	private ImageView thumbnailView;
	private ImageView flagView;
	View shareView;
	private EditText commentInput;
	/**
	 * Question currently bound to the controls; the vote choice and comment are written into it.
	 */
	QuestionDetail question;
	boolean showUserName;
	private FragmentResultCallback voteListener;
	/**
	 * True from the moment a vote is cast until the next bindQuestion; while set, the controls
	 * cannot be shown again.
	 */
	boolean voteSent;
	
	/**
	 * Handler given to VoteResultLoadTask to get the load's results.
	 */
	private Handler voteHandler = new VoteControlsHandler(this);
	
	public VoteControlsFragment()
	{
		super(R.layout.vote_control);
	}
	
	/**
	 * The listener, question and name flag are kept only in fields; a fragment recreated by the
	 * system through the no-argument constructor has none of them, which is why onCreateView
	 * checks the question for null.
	 */
	public VoteControlsFragment(FragmentResultCallback vListener, QuestionDetail question, boolean showUserName)
	{
		this();
		this.voteListener = vListener;
		this.showUserName = showUserName;
		this.question = question;
	}

	@Override
	protected View setupViews(View view, Bundle savedInstanceState)
	{
		titleView = (TextView) view.findViewById(R.id.title);
		categoryView = (TextView) view.findViewById(R.id.category);
		thumbnailView = (ImageView) view.findViewById(R.id.i);
		sendVotePanel = view.findViewById(R.id.sendVotePanel);
		questionPanel = view.findViewById(R.id.questionPanel);
		questionPanel.setOnClickListener(new QuestionImageToggleClickListener(this));
		flagView = (ImageView) view.findViewById(R.id.flag);
		flagView.setOnClickListener(new ModeratorStatusClickListener(this));
		shareView = view.findViewById(R.id.share);
		shareView.setOnClickListener(new ShareDialogClickListener(this));
		commentInput = (EditText) view.findViewById(R.id.comment);
		
		view.findViewById(R.id.thumbsUp).setOnClickListener(new VoteOptionOneClickListener(this));
		view.findViewById(R.id.thumbsDown).setOnClickListener(new VoteClickListener(this));
		view.findViewById(R.id.neutral).setOnClickListener(new VoteOptionTwoClickListener(this));
		
		View v = view.findViewById(R.id.toggleVoteControlsButton);
		v.setOnClickListener(new ControlsToggleClickListener(this));
		
		return view;
	}
	
	public static VoteControlsFragment attachControls(VoteTabFragment voteFragment, FragmentResultCallback vListener, QuestionDetail question, boolean showUserName)
	{
		// Returns null, without adding anything, when the vote fragment has no activity or the
		// activity is finishing.
		VoteControlsFragment retVal = null;
		VoteControlsFragment vControls = new VoteControlsFragment(vListener, question, showUserName);
		FragmentActivity fragmentActivity = voteFragment.getActivity();
		if(fragmentActivity!=null)
		{
			// The finishing check and the transaction commit run while holding the activity's
			// lock.
			synchronized(fragmentActivity)
			{
				if (!fragmentActivity.isFinishing())
				{
					fragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.voteControlsContainer, vControls, vControls.getFragmentTag()).commit();
					
					retVal = vControls;
				}
			}
		}
		return retVal;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		// The keyboard is hidden and the title cleared whenever the fragment pauses.
		hideSoftInput(commentInput);
		
		titleView.setText("");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		// The views exist at this point, so a question given to the constructor can be bound now.
		if (null != question)  
			bindQuestion(question, showUserName);
		
		return view;
	}
	
	final void toggleControls()
	{
		// Shows the controls when the question panel is hidden and hides them when it is visible;
		// showing still has no effect after a vote.
		boolean visible = questionPanel.getVisibility() != View.VISIBLE;
		setControlsVisible(visible);
	}
	
	public void setControlsVisible(boolean visible)
	{
		// Hiding uses INVISIBLE, so the panels keep their space in the layout.
		if (!visible)
		{
			questionPanel.setVisibility(View.INVISIBLE);
			sendVotePanel.setVisibility(View.INVISIBLE);
		}
		else if (!voteSent)
		{
			questionPanel.setVisibility(View.VISIBLE);
			sendVotePanel.setVisibility(View.VISIBLE);
		}
	}

	final void toggleQuestionImage()
	{
		// The thumbnail and the category swap places: a shown thumbnail becomes invisible and the
		// category appears, otherwise the thumbnail returns and the category is removed (GONE).
		boolean visible = thumbnailView.isShown();
		
		thumbnailView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
		categoryView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	final void showShareDialog()
	{
		// Three choices are offered, the last one being cancel; VoteDialogClickListener handles
		// the choice.
		CharSequence[] options = new CharSequence[] { getString(R.string.shareOn, new Object[] { getString(R.string.facebook) }),
													  getString(R.string.shareOn, new Object[] { getString(R.string.sms) }),
													  getString(R.string.cancel)} ;
		
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
			.setTitle(R.string.shareYourAchievement)
			.setItems(options, new VoteDialogClickListener(this))
			.create();

		dialog.show();
	}
	
	final void shareOnFacebook()
	{
    	ActivityLauncher.shareViaSms(getActivity(), question.getId());
	}
	
	final void shareBySms()
	{
		ActivityLauncher.shareViaFacebook(getActivity(), question.getId());
	}
	
	final void logModeratorStatus()
	{
		Log.d("VoteTab", "is Moderator" + UserSession.getInstance().isModerator());
		// After logging, it starts a load of the question through the activity's HTTP service,
		// with results sent to voteHandler.
		startQuestionLoad();
	}
	
	private void startQuestionLoad()
	{
		VoteResultLoadTask task = new VoteResultLoadTask(this, ((BaseActivity) getActivity()).getHttpService(), voteHandler);
		task.execute("question");
	}
	
	public void bindQuestion(QuestionDetail question, boolean showUserName)
	{
		this.question = question;
		this.showUserName = showUserName;
		
		// With showUserName the title starts with the user name and a comma, for example "Ann, "
		// followed by the question text parsed from HTML.
		String userName = showUserName ? question.getUserName() + ", " : "";
		
		titleView.setText(userName + Html.fromHtml(question.getText()));
		categoryView.setText(question.getCategoryName());
		// Binding a question always makes a new vote possible and shows the controls.
		voteSent = false;
		setControlsVisible(true);
	}

	protected void castVote(int voteSelection)
	{
		// Only the first call after a bind has any effect; for example castVote(1) then
		// castVote(0) records only choice 1.
		if (!voteSent)
		{
	    	voteSent = true;
	    	setControlsVisible(false);
			hideSoftInput(commentInput);

			question.setSelectedChoice(voteSelection);
			
			String text = commentInput.getText().toString();

			question.setSecondaryText(text);
			Log.d(logTag, "VOTE CAST { ID = " + question.getId() + ", TEXT = " + question.getSecondaryText() + " }");
			// The listener receives the same question object, now carrying the choice and the
			// comment; the input is cleared only after that.
			voteListener.onResult(question);
			commentInput.setText("");
		}
	}

	public String getFragmentTag()
	{
		return "VOTE_CONTROLS_FRAG_ID";
	}
}
