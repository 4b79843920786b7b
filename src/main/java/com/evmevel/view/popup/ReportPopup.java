/*
 * Holds the state of a multi-screen report popup for either a question or a profile, and builds a
 * new PopupWindow on every showPopup call. Flags such as showCommentPopup, showAbuseTypes and
 * showSuggestion, set by the click listeners before they call showPopup, pick which layout is
 * inflated, and isQuestion picks between the question and profile menus. Listeners write the
 * chosen flagId, categoryId or comment into package fields, and showReportDialog asks for
 * confirmation. The request tasks in this package read these fields through
 * SendDialogClickListener and post an empty message to popupHandler on HTTP 200. Each abuse button
 * carries its Report in its view tag, taken from abuseTypes by position.
 */
package com.evmevel.view.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evmevel.R;
import com.evmevel.adapter.CategoryAdapter;
import com.evmevel.service.CallbackReceiver;

import java.util.List;

public class ReportPopup{

	/**
	 * Replaced on every showPopup; the click listeners dismiss the current window before asking
	 * for the next screen.
	 */
	PopupWindow popupWindow;
	/**
	 * Gives the context for the confirmation dialog and is passed to the services by the request
	 * tasks.
	 */
	CallbackReceiver host;
    CategoryAdapter suggestionAdapter;
	/**
	 * Also serves as the user id for profile reports: SendCommentTask passes it to flagUser and
	 * logs it as the user id.
	 */
	String questionId;
	/**
	 * Comment that SendCommentTask sends along with a user flag.
	 */
	String commentText;
    /**
     * Id of the chosen Report, copied from a button's tag by the abuse and offensive listeners.
     */
    String flagId;
    /**
     * Passed to CategoryAdapter on the suggestion screen and sent by the set-category and
     * suggest-category tasks.
     */
    String categoryId;
    ListView categoryList;
    /**
     * These six buttons are tagged with abuseTypes entries 0 to 5 when the abuse type screen is
     * built.
     */
    Button abuseSexButton;
    Button abuseUnderageButton;
    Button abuseHateButton;
    Button abuseIllegalButton;
    Button abuseIllegalSecondButton;
    Button abuseSpamButton;
    /**
     * These three buttons are tagged with abuseTypes entries 0, 1 and 2 when the profile menu is
     * built.
     */
    Button offensiveQuestionButton;
    Button offensiveCommentButton;
    Button offensiveProfileButton;
    private boolean isQuestion;
    boolean isModerator;
    /**
     * One-shot screen selectors: showPopup clears showAbuseTypes and showSuggestion when it
     * honours them and clears showCommentPopup after sizing the window.
     */
    boolean showAbuseTypes = false;
    boolean showSuggestion = false;
    boolean showCommentPopup = false;
    boolean reportPending=false;
    boolean selected=false;
    EditText commentInput;
    boolean flagSubmitted = false;
    private View.OnClickListener backListener;
    private View.OnClickListener closeListener;
    private View.OnClickListener reportAbuseListener;
    private View.OnClickListener miscatListener;
    private View.OnClickListener sexAbuseListener;
    private View.OnClickListener underageAbuseListener;
    private View.OnClickListener hateAbuseListener;
    private View.OnClickListener illegalAbuseListener;
    private View.OnClickListener secondIllegalAbuseListener;
    private View.OnClickListener spamAbuseListener;
    private View.OnClickListener offensiveQuestionListener;
    private View.OnClickListener offensiveCommentListener;
    private View.OnClickListener offensiveProfileListener;
    private View.OnClickListener submitReportListener;
    /**
     * Package-visible; the send dialog's positive and negative buttons share this one listener.
     */
    DialogInterface.OnClickListener sendDialogListener;
    AlertDialog sendDialog;
    /**
     * Raw list of Report objects; showPopup indexes it by position, so its order decides which
     * Report each button carries.
     */
    private List abuseTypes;


    /**
     * Request tasks send this handler an empty message with what 0 when the server answers with
     * status 200.
     */
    Handler popupHandler = new PopupMessageHandler(this);


    /**
     * All listeners are built once here and reused by every screen showPopup inflates; nothing is
     * shown until showPopup is called.
     */
    public ReportPopup(CallbackReceiver host, String questionId, boolean isModerator, boolean isQuestion, List abuseTypes) {

        this.backListener = new BackClickListener(this);
        this.closeListener = new CloseClickListener(this);
        this.reportAbuseListener = new ReportAbuseClickListener(this);
        this.miscatListener = new MiscatClickListener(this);
        this.sexAbuseListener = new SexAbuseClickListener(this);
        this.underageAbuseListener = new UnderageAbuseClickListener(this);
        this.hateAbuseListener = new HateAbuseClickListener(this);
        this.illegalAbuseListener = new IllegalAbuseClickListener(this);
        this.secondIllegalAbuseListener = new SecondIllegalAbuseClickListener(this);
        this.spamAbuseListener = new SpamAbuseClickListener(this);
        this.offensiveQuestionListener = new OffensiveQuestionClickListener(this);
        this.offensiveCommentListener = new OffensiveCommentClickListener(this);
        this.offensiveProfileListener = new OffensiveProfileClickListener(this);
        this.submitReportListener = new SubmitReportClickListener(this);
        this.sendDialogListener = new SendDialogClickListener(this);

        this.host = host;
        this.questionId = questionId;
        this.isModerator = isModerator;
        this.isQuestion = isQuestion;
        this.abuseTypes = abuseTypes;
    }


	/**
	 * Picks one screen from the flags in this order: profile menu, comment form, question menu,
	 * abuse types, category suggestions, then sizes and shows a new window. For a profile report
	 * showAbuseTypes and showSuggestion are never consulted, and for a question every flag
	 * combination reaches one branch, so popupView is always set before the animation starts.
	 */
	public void showPopup(CallbackReceiver callbackReceiver) {
		
		LayoutInflater layoutInflater;
		View popupView = null;
		// The receiver's context must be an Activity; its popup_element view is passed as the
		// inflation root for every screen.
		Activity activity = (Activity)callbackReceiver.getContext();
		layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Animation slidein = null;


        Log.d("Popup", "Popup class" +activity.getClass().getName());
        // Profile menu: the three buttons take abuseTypes entries 0, 1 and 2; entry 0 is required,
        // and the comment and profile buttons are hidden when the list is shorter. For example, a
        // list of two entries shows the question and comment buttons and hides the profile one.
        if (!isQuestion && !showCommentPopup){
            popupView = layoutInflater.inflate(R.layout.popupprofile, (ViewGroup)activity.findViewById(R.id.popup_element));
            offensiveQuestionButton = (Button)popupView.findViewById(R.id.offensiveqtn);
            offensiveQuestionButton.setTag(abuseTypes.get(0));
            offensiveQuestionButton.setOnClickListener(offensiveQuestionListener);

            offensiveCommentButton = (Button)popupView.findViewById(R.id.offensivecom);
            if (abuseTypes.size() >1) {
                offensiveCommentButton.setTag(abuseTypes.get(1));
                offensiveCommentButton.setOnClickListener(offensiveCommentListener);
            }  else {
                offensiveCommentButton.setVisibility(View.GONE);
            }
            offensiveProfileButton = (Button)popupView.findViewById(R.id.offensiveprof);
            if (abuseTypes.size() > 2) {
                offensiveProfileButton.setTag(abuseTypes.get(2));
                offensiveProfileButton.setOnClickListener(offensiveProfileListener);
            } else{
                offensiveProfileButton.setVisibility(View.GONE);
            }
            Button closeButton = (Button)popupView.findViewById(R.id.righttitleicon);
            closeButton.setOnClickListener(closeListener);
            slidein = AnimationUtils.loadAnimation(activity, R.anim.slide_in);
        } else if (showCommentPopup){
            popupView = layoutInflater.inflate(R.layout.flag_popup_comment, (ViewGroup)activity.findViewById(R.id.popup_element));
            Button backButon = (Button)popupView.findViewById(R.id.backbtn);
            Button submitButon = (Button)popupView.findViewById(R.id.submit);
            commentInput = (EditText)popupView.findViewById(R.id.comment);
            submitButon.setOnClickListener(submitReportListener);
            backButon.setOnClickListener(backListener);
            slidein = AnimationUtils.loadAnimation(activity, R.anim.slide_in);
        } else if (isQuestion && !showAbuseTypes && !showSuggestion){
            popupView = layoutInflater.inflate(R.layout.popupquestion, (ViewGroup)activity.findViewById(R.id.popup_element));
            Button reportAbuseButton = (Button)popupView.findViewById(R.id.reportabuse);
            Button miscatButton = (Button)popupView.findViewById(R.id.miscat);
            reportAbuseButton.setOnClickListener(reportAbuseListener);
            miscatButton.setOnClickListener(miscatListener);
            Button closeButton = (Button)popupView.findViewById(R.id.righttitleicon);
            closeButton.setOnClickListener(closeListener);
            if (isModerator){
                RelativeLayout disableQuestionLayout = (RelativeLayout)popupView.findViewById(R.id.moderatorflag);
                disableQuestionLayout.setVisibility(View.VISIBLE);
                Button disableQuestionButton = (Button)popupView.findViewById(R.id.disableqtn);
                Button changeCategoryButton = (Button)popupView.findViewById(R.id.changecat);
                disableQuestionButton.setOnClickListener(reportAbuseListener);
                changeCategoryButton.setOnClickListener(miscatListener);
            }
            slidein = AnimationUtils.loadAnimation(activity, R.anim.slide_in);
        }else if (showAbuseTypes) {
            showAbuseTypes = false;
            popupView = layoutInflater.inflate(R.layout.popupreportabusetypes, (ViewGroup)activity.findViewById(R.id.popup_element));
            Button backButton = (Button)popupView.findViewById(R.id.backbtn);
            abuseSexButton = (Button)popupView.findViewById(R.id.abusesex);
            abuseSexButton.setTag(abuseTypes.get(0));
            abuseUnderageButton = (Button)popupView.findViewById(R.id.abuseunderage);
            abuseUnderageButton.setTag(abuseTypes.get(1));
            abuseHateButton = (Button)popupView.findViewById(R.id.abusehate);
            abuseHateButton.setTag(abuseTypes.get(2));
            abuseIllegalButton = (Button)popupView.findViewById(R.id.abuseillegal);
            abuseIllegalButton.setTag(abuseTypes.get(3));
            abuseIllegalSecondButton = (Button)popupView.findViewById(R.id.abuseillegal2);
            abuseIllegalSecondButton.setTag(abuseTypes.get(4));
            abuseSpamButton = (Button)popupView.findViewById(R.id.abusespam);
            abuseSpamButton.setTag(abuseTypes.get(5));

            Button closeButton = (Button)popupView.findViewById(R.id.righttitleicon);
            closeButton.setOnClickListener(closeListener);
            abuseSexButton.setOnClickListener(sexAbuseListener);
            abuseUnderageButton.setOnClickListener(underageAbuseListener);
            abuseHateButton.setOnClickListener(hateAbuseListener);
            abuseIllegalButton.setOnClickListener(illegalAbuseListener);
            abuseIllegalSecondButton.setOnClickListener(secondIllegalAbuseListener);
            abuseSpamButton.setOnClickListener(spamAbuseListener);
            backButton.setOnClickListener(backListener);
            slidein = AnimationUtils.loadAnimation(activity, R.anim.slidefromright);
        } else if (showSuggestion) {
            showSuggestion=false;
            popupView = layoutInflater.inflate(R.layout.popupsuggestion, (ViewGroup)activity.findViewById(R.id.popup_element));
            Button backButon = (Button)popupView.findViewById(R.id.backbtn);
            Button closeButon = (Button)popupView.findViewById(R.id.righttitleicon);
            closeButon.setOnClickListener(closeListener);
            categoryList = (ListView)popupView.findViewById(R.id.categorylist);
            suggestionAdapter = new CategoryAdapter(activity, categoryId, "vote");
            categoryList.setAdapter(suggestionAdapter);
            categoryList.setOnItemClickListener((AdapterView.OnItemClickListener) miscatListener);
            suggestionAdapter.load(host);

            backButon.setOnClickListener(backListener);
            slidein = AnimationUtils.loadAnimation(activity, R.anim.slidefromright);
        }
        // First-level screens slide in with slide_in, while the abuse type and suggestion screens
        // use slidefromright.
        popupView.startAnimation(slidein);


		Display display = activity.getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth(); 
		int height = display.getHeight();

        // The comment form takes the full display width and the height less 40 px, and both width
        // branches give that same size. Other screens use fixed sizes: 300x450 on a display
        // exactly 320 px wide, otherwise 450x700.
        if (showCommentPopup) {
            if (width == 320) {
                popupWindow = new PopupWindow(popupView, width , height-40, true);
            }  else {
                popupWindow = new PopupWindow(popupView, width , height-40, true);
            }
            // Cleared so the next showPopup falls back to the menu screens.
            showCommentPopup = false;
        } else {
            if (width == 320) {
                popupWindow = new PopupWindow(popupView, 300, 450, true);
            }  else {
                popupWindow = new PopupWindow(popupView, 450, 700, true);
            }
        }
		// Anchored with Gravity.BOTTOM and zero offsets; since each call makes a new window, the
		// caller dismisses the old one first, as the click listeners do.
		popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

	}

    /**
     * Builds and shows the confirmation dialog; both buttons share sendDialogListener, whose
     * onClick receives BUTTON_POSITIVE or BUTTON_NEGATIVE as its which argument. The shown dialog
     * is kept in sendDialog.
     */
    public void showReportDialog(String body) {
        AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
        builder.setTitle("Send Report");
        sendDialog = builder.setMessage(body)
                .setPositiveButton("Send", sendDialogListener)
                .setNegativeButton("Cancel", sendDialogListener)
                .show();
    }

	
}
