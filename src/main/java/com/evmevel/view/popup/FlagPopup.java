/*
 * Drives the flow for flagging a user: create builds an abuse-type popup and a comment popup,
 * starts a FetchMessagesTask for the abuse types of owner type "user", and shows the comment popup
 * at once with the keyboard. AbuseListHandler stores the fetched list and calls
 * populateAbuseButtons, and a tapped button reaches onAbuseSelected. Submitting the comment starts
 * FlagUserRunnable with a DismissHandler, whose message closes the comment popup through
 * onSubmitted; the back button closes it directly.
 */
package com.evmevel.view.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evmevel.R;
import com.evmevel.model.Report;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.FetchMessagesTask;
import com.evmevel.tasks.FlagUserRunnable;

import java.util.List;

/**
 * A popup for flagging users.
 */
public class FlagPopup {

    private View flagRootView;
    private View commentRootView;
    private PopupWindow flagPopup;
    /**
     * Package-visible so that DismissClickListener can dismiss it.
     */
    PopupWindow commentPopup;
    private String ownerId;
    private String ownerType;
    /**
     * Raw list of Report objects set by AbuseListHandler; it is null until the fetch delivers its
     * result.
     */
    List abuseTypes;

    /**
     * Casts the receiver's context to Activity, so the receiver must be backed by an Activity;
     * both popups are built here but neither is shown yet.
     */
    private FlagPopup(CallbackReceiver receiver) {
        initFlagPopup((Activity)receiver.getContext());
        initCommentPopup(receiver);
    }

    public static FlagPopup create(CallbackReceiver receiver, String userId) {
        FlagPopup instance = new FlagPopup(receiver);
        // ownerType and ownerId are set before loadAbuseTypes because the task is executed with
        // ownerType, and submitComment later sends both values.
        instance.ownerType = "user";
        instance.ownerId = userId;
        instance.loadAbuseTypes(receiver);
        instance.showCommentPopup(receiver.getContext());
        return instance;
    }

    private void initFlagPopup(Activity context) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        flagRootView = layoutInflater.inflate(R.layout.flag_popup, null);
        Display display = context.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Sized 20 px narrower and 60 px shorter than the display, so a 1080x1920 display gives
        // 1060x1860; the last argument makes the window focusable.
        flagPopup = new PopupWindow(flagRootView, width-20 , height-60, true);
    }

    private void initCommentPopup(CallbackReceiver owner) {
        LayoutInflater layoutInflater = (LayoutInflater)owner.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        commentRootView = layoutInflater.inflate(R.layout.flag_popup_comment, null);
        Button backButon = (Button)commentRootView.findViewById(R.id.backbtn);
        Button submitButon = (Button)commentRootView.findViewById(R.id.submit);
        EditText input = (EditText)commentRootView.findViewById(R.id.comment);
        submitButon.setOnClickListener(new SubmitCommentListener(this, owner, input));
        backButon.setOnClickListener(new DismissClickListener(this));

        Display display = ((Activity)owner.getContext()).getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Full display width and 40 px less than its height, so a 1080x1920 display gives
        // 1080x1880; focusable so the comment field can take typed input.
        commentPopup = new PopupWindow(commentRootView, width, height-40, true);
    }

    private void showCommentPopup(Context context) {
        // Shown at the bottom, centred horizontally, with zero offsets.
        commentPopup.showAtLocation(commentRootView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        InputMethodManager InputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        EditText commentInput = (EditText)commentRootView.findViewById(R.id.comment);
        // Requests the soft keyboard for the comment field right after the popup is shown, with no
        // flags.
        InputManager.showSoftInput(commentInput,0);
    }

    protected void populateAbuseButtons(CallbackReceiver owner) {
        ViewGroup panel = (ViewGroup) flagRootView.findViewById(R.id.buttonPanel);
        // Clears earlier buttons so a repeated delivery does not add duplicates; abuseTypes must
        // already be non-null when this runs.
        panel.removeAllViews();
        for (Object abuseType : abuseTypes) {
            // Each element is cast to Report, so the list must hold only Report objects.
            Report report = (Report) abuseType;
            Button button = new Button(owner.getContext());
            button.setBackgroundResource(R.drawable.shell_abuse_button);
            button.setText(report.getReason());
            button.setOnClickListener(new AbuseTypeClickListener(this, owner, report));
            panel.addView(button);
        }
    }

    void onAbuseSelected(Context context, Report report) {
        // Only the report with id "9" reacts, swapping the flag popup for the comment popup; any
        // other id does nothing. Calling equals on the literal keeps a null id from throwing.
        if ("9".equals(report.getId())) {
            flagPopup.dismiss();
            showCommentPopup(context);

        }
    }

    final void submitComment(CallbackReceiver owner, String comment) {
        // Sends the ownerId and ownerType recorded by create with the typed comment; the
        // DismissHandler closes the comment popup when the runnable messages it.
        FlagUserRunnable.startFlagUser(owner, new DismissHandler(this), ownerId, ownerType, comment);
    }

    final void onSubmitted() {
        commentPopup.dismiss();
    }

    private void loadAbuseTypes(CallbackReceiver owner) {
        FetchMessagesTask task = createAbuseTypesTask(owner);
        // The owner type is the task's argument; the fetched list comes back through the
        // AbuseListHandler created below.
        task.execute(ownerType);
    }

    private FetchMessagesTask createAbuseTypesTask(CallbackReceiver owner) {
        return new FetchMessagesTask(owner, new AbuseListHandler(this, owner));
    }
}
