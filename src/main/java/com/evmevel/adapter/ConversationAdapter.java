/*
 * Shows one conversation as a list of up to three kinds of row: the question at position 0, the
 * answer at position 1, then one row per reply. The setters store these pieces and recompute a
 * cached row count. getItemViewType maps a position to a row type, and getView sends that type to
 * its bind method. Binding the question row records the asker's id and avatar, and binding the
 * answer row records the answerer's avatar and the star view. Reply rows and the helpful-star
 * action read these fields, so they rely on the question and answer rows having been bound first.
 */
package com.evmevel.adapter;

import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.UserSession;
import com.evmevel.activity.ActivityLauncher;
import com.evmevel.tasks.MarkHelpfulRunnable;
import com.evmevel.model.Comment;
import com.evmevel.model.Message2;
import com.evmevel.model.Question;
import com.evmevel.model.User;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.StringUtil;
import com.evmevel.util.TimeUtils;
import com.evmevel.util.VoteViews;
import com.evmevel.view.items.AnswerViewHolder;
import com.evmevel.view.items.QuestionViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * This is an adapter used to display the threads of a conversation between
 * two users: the question, the answer and the replies.
 * 
 */
public class ConversationAdapter extends ArrayAdapter
{

	/**
	 * The text view resource passed to ArrayAdapter is not used for drawing, since getView
	 * inflates its own layouts; the session's context supplies both the base context and the
	 * inflater.
	 */
	public ConversationAdapter(CallbackReceiver session, int textViewResourceId)
	{
		super(session.getContext(), textViewResourceId);
		this.session = session;
		inflater = LayoutInflater.from(session.getContext());
		imageLoader = new ImageDownloader(3);
	}
	
	/**
	 * Counts one row per reply plus one each for a set question and answer; for example a
	 * question, an answer and three replies give 5. It must run after every change to these three
	 * fields, because getCount returns only the cached value.
	 */
	private void updateCount()
	{
		
        int count = 0;
        if (answers != null)
            count = answers.size();
        if (question != null)
            count ++;
        if (answer != null)
            count ++;
        itemCount = count;
	
	}

	@Override
	public int getCount()
	{
		
		// Changes made to the reply list after setAnswers are not seen here until a setter or
		// clear recomputes the count.
		return itemCount;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		View view = convertView;
		// Each row carries one ViewHolders tag with a slot per row type; a bind method inflates a
		// new layout only when its own slot is empty, so a row with no recycled view starts from
		// an empty holder set.
		ViewHolders holders;
				
		//get type
		int type = getItemViewType(position);
		if (null == view)
		{
			
			//create holder
			holders = new ViewHolders();

		}
		else
		{
			
			//get holder
			holders = (ViewHolders) view.getTag();

		}
		
		// Any exception while binding, such as a reply that is not a Message2, is logged, and the
		// row falls back to the recycled view, or to a blank view when there was none.
		try
		{
			
			switch (type)
			{
			case QUESTION:
				view = bindQuestionRow(holders, view);
				break;
			case ANSWER:
				view = bindAnswerRow(holders, view);
				break;
			// With both question and answer set, position 2 gives reply index 2 - 1 - 1 = 0; with
			// only the question set, position 1 gives 1 - 1 - 0 = 0.
			case REPLY:
				// Replies come after whichever of the question and answer rows are set.
				view = bindReplyRow(holders, position - (question != null ? 1 : 0)
						- (answer != null && position > 1 ? 1 : 0), view);
				break;
			// NO_ITEMS lands here, leaving the view unbound.
			default:
				break;
			}
				
		} catch (Exception e) {
			
			//keep the current view
			Log.d("Conversation", "operation canceled");
			
		}

		if (null == view)
			view = new View(session.getContext());
		
		//ret view
		return view;

	}

	@Override
	public int getViewTypeCount()
	{
		
		// Matches the three row types QUESTION, ANSWER and REPLY, so the list recycles each row
		// only into rows of the same type.
		return 3;
	
	}
	
	public int getItemViewType(int position)
	{
		
		// Position 0 is the question only when one is set, and position 1 is the answer only when
		// one is set; any other position is a reply while a reply list exists, and NO_ITEMS
		// otherwise.
		int type = NO_ITEMS;
		
		if (position == 0 && question != null)
			type = QUESTION;
		else if (position == 1 && answer != null)
			type = ANSWER;
		else if (answers != null)
			type = REPLY;
		return type;
	
	}
	
    /**
     * No row is selectable as a list item; taps reach only the click listeners that the bind
     * methods attach to names, avatars, images and the star.
     */
    public boolean isEnabled(int position) {
        return false;
    }

	@Override
	public boolean areAllItemsEnabled()
	{
		
		return false;
	
	}
	
	public void setAnswers(List answers)
	{
		
		// The list is kept by reference, not copied, so clear() also empties the caller's list.
		this.answers = answers;
		updateCount();
	
	}
	
	public void setAnswer(Comment answer)
	{
		
		this.answer = answer;
		updateCount();
	
	}
	
	public void setQuestion(Question question)
	{
		
		this.question = question;
		updateCount();
	
	}

    /**
     * The asker's id goes into currentUserId, which the answer row's star check and each reply
     * row's choice of side compare against.
     */
    private View bindQuestionRow(ViewHolders holders, View vi)
    {
        if (holders.questionHolder == null)
        {

            // inflate
            vi = inflater.inflate(R.layout.question_conversation_row, null);

            // configure holder
            holders.questionHolder = new QuestionViewHolder();
            holders.questionHolder.questionText = (TextView) vi
                    .findViewById(R.id.question);
            holders.questionHolder.questionImage = (ImageView) vi
                    .findViewById(R.id.questionImage);
            holders.questionHolder.voteData1 = (TextView) vi
                    .findViewById(R.id.votedata1);
            holders.questionHolder.voteData2 = (TextView) vi
                    .findViewById(R.id.votedata2);
            holders.questionHolder.voteData3 = (TextView) vi
                    .findViewById(R.id.votedata3);
            holders.questionHolder.nameView = (TextView) vi
                    .findViewById(R.id.name);
            vi.setTag(holders);
        }

        // get the question data
        currentUserId = question.getUser().getUserId();
        // When the session user asked the question, the name shows the youAskedEllipsize text with
        // no click action; otherwise it shows the asker's full name followed by ' asked...',
        // styled as a link with a ProfileClickListener.
        try
        {
            // if we are the question, then display that
            if (UserSession.getInstance().getUserId()
                    .equals(currentUserId))
            {
                holders.questionHolder.nameView
                        .setText(R.string.youAskedEllipsize);
                holders.questionHolder.nameView
                        .setTextAppearance(session.getContext()
                                .getApplicationContext(), R.style.t4);
                holders.questionHolder.nameView
                        .setOnClickListener(null);
            }
            else
            {
                // otherwise anotherPerson
                holders.questionHolder.nameView.setText(StringUtil
                        .formatFullName(question.getUser())
                        + " asked...");
                holders.questionHolder.nameView
                        .setTextAppearance(session.getContext()
                                .getApplicationContext(),
                                R.style.link);
                holders.questionHolder.nameView
                        .setOnClickListener(new ProfileClickListener(
                                this));
            }

        } catch (Exception e)
        {
            Log.e("LOGIC_TO_FIX", "LazyAdapter::GetQuestion t1", e);
        }

        // question
        try
        {
            holders.questionHolder.questionText.setText(Html
                    .fromHtml(question.getText()));
        } catch (Exception e)
        {
            Log.e("LOGIC_TO_FIX", "LazyAdapter::GetQuestion t2", e);
        }

        // vote data
        VoteViews.showVoteStats(question.getChoices(),
                holders.questionHolder.voteData1,
                holders.questionHolder.voteData2,
                holders.questionHolder.voteData3, null, null, null);

        // get the question asker's image
        if (question.getUser().getImages() != null)
            questionImageUrl = question
                    .getUser().getImages().getThumbnailUrl();
        else
            questionAvatarRes = ImageUtil
                    .getListAvatarResource(question
                            .getUser());

        // question image
        try
        {
            // The thumbnail is tagged with its URL and loaded into the row, while a click opens
            // the original-size image; any failure here, including running out of memory, is
            // logged and the row is returned without the image.
            String cloudUrl = question.getImages().getThumbnailUrl();
            if (cloudUrl != null)
            {
                holders.questionHolder.questionImage.setTag(cloudUrl);
                holders.questionHolder.questionImage.setClickable(true);
                String imageUrl = question.getImages().getOriginalUrl();
                holders.questionHolder.questionImage
                        .setOnClickListener(new OpenClickListener(
                                this, imageUrl));
                imageLoader.display(session.getContext(), cloudUrl,
                        holders.questionHolder.questionImage);
            }
        } catch (Exception e)
        {
            Log.i("Conversation", e.toString());
        } catch (OutOfMemoryError oo)
        {
            Log.i("Conversation", oo.toString());
        }
        return vi;
    }

    private View bindAnswerRow(ViewHolders holders, View vi)
    {
        if (holders.answerHolder == null)
        {
            holders.answerHolder = new AnswerViewHolder();

            vi = inflater.inflate(R.layout.answer, null);
            holders.answerHolder.answererPic = (ImageView) vi
                    .findViewById(R.id.answererProfilePic);
            holders.answerHolder.thumbs = (ImageView) vi
                    .findViewById(R.id.thumbsUpDown);
            progressBar = (ProgressBar) vi
                    .findViewById(R.id.progressBar1);
            // starView lives on the adapter rather than in the holder, so it refers to the answer
            // row inflated most recently, and refreshAnswers draws its change on that view.
            starView = (ImageView) vi.findViewById(R.id.star);
            holders.answerHolder.youSaid = (TextView) vi
                    .findViewById(R.id.youSaid);
            holders.answerHolder.date = (TextView) vi
                    .findViewById(R.id.date);
            holders.answerHolder.userInfo = (TextView) vi
                    .findViewById(R.id.userInfo);
            holders.answerHolder.textReply = (TextView) vi
                    .findViewById(R.id.textReply);
            vi.setTag(holders);
        }

        // answer image
        String answererId = answer.getUser().getUserId();
        // Errors here are swallowed so the star, text and date below are still drawn; the URL or
        // fallback resource chosen stays in fields for bindAvatars to reuse on reply rows.
        try
        {
            // add behaviors
            holders.answerHolder.answererPic.setClickable(true);
            holders.answerHolder.answererPic
                    .setOnClickListener(new RemoveClickListener(this,
                            answererId));

            // user details
            if (answer.getUser().getImages() != null)
                answerImageUrl = answer.getUser()
                        .getImages().getThumbnailUrl();

            if (answerImageUrl != null)
            {
                imageLoader.display(session.getContext(), answerImageUrl,
                        holders.answerHolder.answererPic);
            }
            else
            {
                fallbackImageRes = ImageUtil
                        .getListAvatarResource(answer.getUser());
                holders.answerHolder.answererPic
                        .setImageResource(fallbackImageRes);
            }
        } catch (Exception e)
        {
            // the avatar is optional
        } catch (OutOfMemoryError o)
        {
            // the avatar is optional
        }

        // the star button listener
        starView.setClickable(true);
        // Only the question asker can mark the answer helpful, and only while it is not yet
        // marked; currentUserId is set by bindQuestionRow, so before the question row is bound no
        // star listener is attached.
        if (UserSession.getInstance()
                .getUserId().equals(currentUserId)
                && !answer.isHelpful())
        {
            starView.setOnClickListener(new RefreshClickListener(
                    this));
        }

        // check if the answer has already been marked helpful
        VoteViews.setStarState(starView, answer.isHelpful());
        Log.d("Conversations", "Is Helpful " + answer.isHelpful());

        // thumbs display
        VoteViews.setVoteIcon(answer,
                holders.answerHolder.thumbs);

        // user info
        String info = "";

        // With a gender and a location the text is the gender, ' - ' and the location; with only a
        // location it starts with ' - ', and with neither it is empty.
        if (answer.getUser().getGender() != null)
            info = answer.getUser().getGender();

        if (answer.getUser().getRegion() != null
                && answer.getUser().getCountry() != null)
        {
            String location = StringUtil.joinNonEmpty(answer.getUser().getRegion()
                    .getAbbr(), answer.getUser().getCountry()
                    .getIso());
            info += StringUtil.isNullOrEmpty(location) ? "" : " - "
                    + location;
        }

        holders.answerHolder.userInfo.setText(info);

        // reply text
        holders.answerHolder.textReply.setText(Html
                .fromHtml(answer.getComment()));

        // The session user sees 'You said...', while other answerers show their full name; tapping
        // this label hands the answerer's id to a ReportClickListener.
        String answererName;
        if (UserSession.getInstance().getUserId()
                .equals(answererId))
            answererName = "You";
        else
            answererName = StringUtil.formatFullName(answer.getUser());

        holders.answerHolder.youSaid
                .setText(answererName + " said...");
        holders.answerHolder.youSaid.setClickable(true);
        holders.answerHolder.youSaid
                .setOnClickListener(new ReportClickListener(this,
                        answererId));
        setDateText(holders.answerHolder.date,
                answer.getDate());
        return vi;
    }

    /**
     * You've clicked the 'helpful' star: marks the answer as helpful.
     */
    protected void refreshAnswers()
    {
        //1. Show the stars as fully clicked
        VoteViews.setStarState(starView, true);

        //2. Execute web request to make helpful
        new Thread(new MarkHelpfulRunnable(session, answer
                .getId()), "Answers").start();

        //3. Mark locally and redraw.
        answer.setHelpful(true);
        // Rebinding redraws the answer row from the updated flag, and because the answer is now
        // helpful, binding attaches no new star listener.
        notifyDataSetChanged();
    }

    /**
     * position is an index into the reply list, already shifted past the question and answer rows
     * by getView; an index beyond the list leaves the row as inflated or recycled.
     */
    private View bindReplyRow(ViewHolders holders, int position, View vi)
    {
        AvatarRowHolder holder;
        if (holders.replyHolder == null)
        {
            holders.replyHolder = new AvatarRowHolder();
            vi = inflater.inflate(R.layout.reply, null);
            vi.setTag(holders);
            holders.replyHolder.icon = (ImageView) vi
                    .findViewById(R.id.answererProfilePic);
            holders.replyHolder.badge = (ImageView) vi
                    .findViewById(R.id.askerProfilePic);
            holders.replyHolder.thumbnail = (ImageView) vi
                    .findViewById(R.id.replyImage);
            holders.replyHolder.title = (TextView) vi
                    .findViewById(R.id.replyTextMessage);
            holders.replyHolder.subtitle = (TextView) vi
                    .findViewById(R.id.date);
            holders.replyHolder.container = vi
                    .findViewById(R.id.progressBar4);
        }
        holder = holders.replyHolder;

        if (position < answers.size())
        {
            Object obj = answers.get(position);

            Message2 reply = (Message2) obj;
            // A reply counts as the asker's own when its author id equals currentUserId; own
            // replies get the right-hand bubble and the asker's avatar, others the left-hand
            // bubble and the answerer's avatar.
            boolean isOwnMessage = reply.getUser().getUserId()
                    .equals(currentUserId);

            bindAvatars(holder.icon, holder.badge, isOwnMessage, reply
                    .getUser(), vi);


            int drawable;
            if (isOwnMessage)
                drawable = R.drawable.bg_cell_conversation_right;
            else
                drawable = R.drawable.bg_cell_conversation_left;

            // text vs image row
            String text = reply.getText();
            // A reply with non-empty text is shown as a text bubble; otherwise it is treated as an
            // image reply, and the thumbnail takes the bubble background.
            if (text != null && !text.equals(""))
            {
                // hide image, show text, set text
                holder.title.setText(Html.fromHtml(text));
                holder.title.setBackgroundResource(drawable);
                holder.title.setVisibility(View.VISIBLE);
                holder.thumbnail.setVisibility(View.GONE);
                holder.container.setVisibility(View.GONE);
            }
            else
            {
                try
                {
                    String imageUrl = reply.getImages().getThumbnailUrl();
                    // hide text, show image

                    holder.thumbnail.setVisibility(View.VISIBLE);
                    holder.thumbnail
                            .setBackgroundResource(drawable);
                    holder.title.setVisibility(View.GONE);

                    // do the image name
                    if (imageUrl != null)
                    {
                        holder.thumbnail.setTag(imageUrl);
                        imageLoader.display(session.getContext(), imageUrl,
                                holder.thumbnail);
                    }

                } catch (Exception e)
                {
                    Log.i("Conversation", e.toString());
                } catch (OutOfMemoryError oo)
                {
                    Log.i("Conversation", oo.toString());
                }
            }

            // date text
            setDateText(holder.subtitle, reply.getDate());

            // Only the last reply row receives the touch listener, and only when one is set.
            if (position == answers.size() - 1 && touchListener != null)
            {
                vi.setOnTouchListener(touchListener);
            }
        }

        return vi;
    }

	/**
	 * TimeUtils turns the date string into milliseconds and dateFormat formats them; if either
	 * step fails the error is logged and the label keeps its old text, which on a recycled row is
	 * the previous row's date.
	 */
	private void setDateText(TextView label, String date)
	{

        try
        {
            Date time = new Date (TimeUtils.toMillis(date));
            label.setText(dateFormat.format(time));
        } catch (Exception e)
        {
            Log.e("LazyAdapter", "ERROR constructing date. ", e);
        }

	}
	
	/**
	 * Depending on who is communicating in the current context will select the appropriate graphic.
	 * @param answeree the answerer's image view
	 * @param asker the asker's image view
	 * @param isOwnMessage whether the reply is by the question asker
	 */
	private void bindAvatars(ImageView answeree, ImageView asker, boolean isOwnMessage, User user, View vi)
	{
		// Exactly one of the two avatar views is shown per reply, with its matching progress bar
		// becoming the adapter's progressBar while the other bar is hidden. The image comes from
		// the URL cached by the question or answer row, or from the cached fallback resource when
		// that URL is null.
		if (isOwnMessage)
		{
			answeree.setVisibility(View.GONE);
			asker.setVisibility(View.VISIBLE);
			progressBar = (ProgressBar) vi.findViewById(R.id.progressBar5);
			vi.findViewById(R.id.progressBar3).setVisibility(View.GONE);
			asker.setClickable(true);
			// Clicking the asker avatar passes the reply's author to a SelectItemListener; the
			// answerer side uses a ChooseItemListener instead.
			asker.setOnClickListener(new SelectItemListener(this, user));
			if (questionImageUrl == null)
				asker.setImageResource(questionAvatarRes);
			else
				imageLoader.display(session.getContext(), questionImageUrl, asker);
		}
		else
		{
			asker.setVisibility(View.GONE);
			answeree.setVisibility(View.VISIBLE);
			progressBar = (ProgressBar) vi.findViewById(R.id.progressBar3);
			vi.findViewById(R.id.progressBar5).setVisibility(View.GONE);
			answeree.setClickable(true);
			answeree.setOnClickListener(new ChooseItemListener(this, user));
			if (answerImageUrl == null)
				answeree.setImageResource(fallbackImageRes);
			else
				imageLoader.display(session.getContext(), answerImageUrl, answeree);
		}
	}

    /**
     * Redirects the user to the profile of a user.
     *
     * @param userId The user id of the profile.
     */
    final void showMessage(String userId)
    {
        // Opens the given user's profile, naming the conversation activity as the source.
        ActivityLauncher.startProfileActivity(session.getContext(), userId, ActivityLauncher.conversationActivityName);
    }

	/**
	 * Called via an onClick handler, opens the original version of an image.
	 * @param original String of URL containing the original high quality version of the image.
	 */
    protected void showToast(String original)
    {
        // The session's context must be an Activity here, or the cast fails.
        ActivityLauncher.startOriginalImage(original, (Activity) session.getContext());
    }
    
    /**
     * Clears the question, the answer and the replies.
     */
	@Override
	public void clear()
	{
		// super.clear() empties ArrayAdapter's own item list, which getCount does not use; the
		// fields below hold the real content, and the count is recomputed before the redraw so the
		// list sees zero rows.
		super.clear();
		answer = null;
		question = null;
		if (answers != null)
			answers.clear();
		updateCount();
		notifyDataSetChanged();
	}
	
	/**
	 * Cached row count, kept in step by updateCount.
	 */
	int itemCount;
	
    /**
     * Progress bar of the row bound most recently; both bindAnswerRow and bindAvatars reassign it.
     */
    ProgressBar progressBar;
	
	/** Used to store the list of replies. **/
	private List answers;
	
	/** 
	 * Answer in this context is only ever going to be one Comment at a time. 
	 * */
	protected Comment answer;
	
	/** The question asker's avatar resource when there is no image. */
	int questionAvatarRes;
	
	Question question;

	LayoutInflater inflater;
	ImageDownloader imageLoader;
	ImageView starView;
	
	/** The question asker's image URL. */
	String questionImageUrl;
	
	/** The user id of the question asker. */
	String currentUserId;
	
	/** The answerer's image URL. */
	String answerImageUrl;
	
	/** The answerer's avatar resource when there is no image. **/
	int fallbackImageRes;
	
	/** Touch listener set on the last reply row. */
	private View.OnTouchListener touchListener;

    /**
     * This is used to render the dates on the interface.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a");

    /**
     * Row type codes returned by getItemViewType; 0 to 2 lie within the range set by
     * getViewTypeCount, and -1 is the value Android's AdapterView treats as a type whose views are
     * not recycled.
     */
    final static int QUESTION = 0;
	final static int ANSWER = 1;
	final static int REPLY = 2;
	final static int NO_ITEMS = -1;

	/**
	 * Supplies the context for inflating, image loading and launching activities; showToast casts
	 * that context to Activity.
	 */
	CallbackReceiver session;
}
