/*
 * Home-screen widget provider that shows a question and its vote results. onEnabled schedules a
 * repeating broadcast at the saved refresh rate, and onDisabled cancels it. Each broadcast
 * received restores the session if needed and asks OARestService for one question per widget id.
 * The request passes a CallbackResultReceiver that calls back onResult. onResult shows one of
 * three views: a network error, a login or ask prompt, or the results layout. The results layout
 * gets click intents into MainActivity, the question text, the vote state, and an image that
 * ImageHandler fills in later. The view-building methods read the context that the base onReceive
 * stores.
 */
package com.evmevel.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.evmevel.R;
import com.evmevel.SessionPrefs;
import com.evmevel.UserSession;
import com.evmevel.activity.auth.Auth;
import com.evmevel.activity.MainActivity;
import com.evmevel.activity.LoadActions;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.JsonParser;
import com.evmevel.util.VoteViews;
import com.evmevel.model.Question;
import com.evmevel.service.http.OARestService;
import com.evmevel.service.http.ParcelableNameValuePair;
import com.evmevel.service.http.CallbackResultReceiver;
import com.evmevel.service.http.ResultListener;
import com.evmevel.service.ServiceResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This class provides the home screen widget for the last asked question's results.
 */
public class ResultsWidget extends BaseAppWidgetProvider implements
		ResultListener {

	/** The Constant TAG. */
	static final String TAG = ResultsWidget.class.getSimpleName();

	/** The receiver. */
	private CallbackResultReceiver receiver;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Only delegates; widget content is refreshed from onReceive instead.
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

		// The refresh rate the configure screen saved, 5000 ms until one is saved.
		long refreshRate = PreferenceManager.getDefaultSharedPreferences(context)
				.getLong("rfrsh_rt", 5000);
		Log
				.d(TAG,
						"Widget Provider enabled.  Starting timer to update widget every " + refreshRate + " ms");

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// The first refresh fires one second from now, then at the refresh rate.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.SECOND, 1);

		// RTC uses wall-clock time and does not wake the device. The PendingIntent equals any
		// earlier one from refreshIntent, so calling this again (as the config screen does)
		// replaces the old alarm with the new rate.
		alarmManager.setRepeating(AlarmManager.RTC, cal.getTimeInMillis(),
				refreshRate, refreshIntent(context));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		Log.d(TAG, "Widget Provider disabled. Turning off timer");
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Cancels by matching the equal PendingIntent that refreshIntent rebuilds.
		alarmManager.cancel(refreshIntent(context));
	}

	/**
	 * Refresh intent.
	 * 
	 * @param context
	 *            the context
	 * @return the pending intent
	 */
	private PendingIntent refreshIntent(Context context) {
		// Carries only the action with request code 0, so every call yields an equal
		// PendingIntent, which is what lets onDisabled cancel what onEnabled set.
		Intent intent = new Intent(WidgetConstants.REFRESH_ACTION);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		return pendingIntent;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The base call stores the context first; showResults, showDefault and updateWidget depend
		// on it.
		super.onReceive(context, intent);
		// As a screen does when it starts: the widget may run in a process no screen has set up.
		if (UserSession.getInstance().getAccessToken() == null) {
			SessionPrefs.restoreSession(context);
		}

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		// Ids of every placed instance of this provider class.
		int[] appWidgetIds = appWidgetManager
				.getAppWidgetIds(new ComponentName(context.getPackageName(),
						getClass().getName()));

		for (int widgetId : appWidgetIds) {
			if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				// One service request per widget, all sharing one receiver.
				requestResults(context, getReceiver(), widgetId);
			}
		}
	}

	/**
	 * Request results.
	 * 
	 * @param context
	 *            the context
	 * @param receiver
	 *            the receiver
	 * @param widgetId
	 *            the widget id
	 */
	public static void requestResults(Context context, ResultReceiver receiver,
			int widgetId) {

		Intent intent = new Intent(context, OARestService.class);
		intent.putExtra("receiver", receiver);
		// Asks the "/questions/asked" endpoint for a single item: limit 1, offset 0.
		intent.putExtra("serv_end", "/questions/asked");
		ArrayList<ParcelableNameValuePair> params = new ArrayList<ParcelableNameValuePair>();
		params.add(new ParcelableNameValuePair("limit", "1", false));
		params.add(new ParcelableNameValuePair("offset", "0", false));
		intent.putParcelableArrayListExtra("params", params);

		// onResult reads this id back from the result bundle to know which widget to draw.
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		context.startService(intent);
	}

	/**
	 * Get the receiver.
	 * 
	 * @return the receiver
	 */
	private ResultReceiver getReceiver() {
		if (receiver == null) {
			// The Handler is bound to the calling thread's looper, so results arrive on that
			// thread.
			receiver = new CallbackResultReceiver(new Handler());
			receiver.setListener(this);
		}
		return receiver;
	}

	/**
	 * There were results.
	 * 
	 * @param result
	 *            the result
	 * @param widgetId
	 *            the widget id
	 */
	private void showResults(ServiceResult result, int widgetId) {
		List<Question> questions = null;

		questions = JsonParser.parseQuestions(result.getBody());

		// An empty list shows the logged-in prompt, which points at the ask tab.
		if (questions.size() == 0) {
			showDefault(widgetId, true);
		} else {
			Question question = questions.get(0);
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget_results);

			Bundle args = new Bundle();
			args.putInt("tab_num", 1);
			// Each click target gets its own data Uri ("1", "QUESTION_DETAIL:" plus id, "2") so
			// the three PendingIntents stay distinct.
			Uri data = Uri.parse("1");
			setClickIntent(views, R.id.askButton,
					LoadActions.LOAD_ASK_TAB_ACTION, MainActivity.class, args,
					data);

			// A disabled question's row gets no click intent.
			if (!question.isDisabled()) {
				args = new Bundle();
				args.putInt("tab_num", 3);
				// Opens tab 3, sub tab 0, with the question id nested in an "args" bundle.
				args.putInt("sub_tab_num", 0);
				Bundle subArgs = new Bundle();
				subArgs.putString("question_id", question.getId());

				data = Uri.parse("QUESTION_DETAIL:" + question.getId());

				args.putBundle("args", subArgs);
				setClickIntent(views, R.id.question_row,
						LoadActions.LOAD_QUESTION_DETAIL_SUB_TAB_ACTION,
						MainActivity.class, args, data);
			}

			args = new Bundle();
			args.putInt("tab_num", 2);
			data = Uri.parse("2");
			setClickIntent(views, R.id.voteButton,
					LoadActions.LOAD_VOTE_TAB_ACTION, MainActivity.class, args,
					data);

			views.setViewVisibility(R.id.root_layout, View.VISIBLE);
			// bindQuestion starts the image download; this update shows the question at once, and
			// ImageHandler pushes the same views again with the bitmap.
			bindQuestion(question, views, widgetId);
			updateWidget(views, widgetId);
		}
	}

	/**
	 * Update widget.
	 * 
	 * @param views
	 *            the views
	 * @param widgetId
	 *            the widget id
	 */
	void updateWidget(RemoteViews views, int widgetId) {
		try {
			// Any failure is logged and swallowed, so the widget keeps its previous content.
			AppWidgetManager.getInstance(context).updateAppWidget(widgetId,
					views);
		} catch (Exception e) {
			Log.e(TAG, "ERROR updating app widget.", e);
		}
	}

	/**
	 * Bind a question.
	 * 
	 * @param question
	 *            the question
	 * @param views
	 *            the views
	 * @param widgetId
	 *            the widget id
	 */
	private void bindQuestion(Question question, RemoteViews views, int widgetId) {
		// Question text is treated as HTML.
		views.setTextViewText(R.id.question, Html.fromHtml(question.getText()));

		String url = question.getImages().getUrl();
		ImageDownloader downloader = new ImageDownloader(4);
		downloader.downloadAsync(url, new ImageHandler(this, views, widgetId));

		// Disabled takes priority over pending; both hide the vote panel and show a message in
		// noResults.
		if (question.isDisabled()) {
			views.setViewVisibility(R.id.votesPanel, View.GONE);
			views.setViewVisibility(R.id.noResults, View.VISIBLE);
			views.setTextViewText(R.id.noResults, context
					.getString(R.string.disabledQuestionWarningSmall));
		} else if (question.isPending()) {
			views.setViewVisibility(R.id.votesPanel, View.GONE);
			views.setViewVisibility(R.id.noResults, View.VISIBLE);
			views.setTextViewText(R.id.noResults, context
					.getString(R.string.pending));
		} else {
			// The fallback text is set first; VoteViews receives both the vote panel and noResults
			// ids.
			views.setTextViewText(R.id.noResults, context
					.getString(R.string.noResultsYet));
			VoteViews.showVoteStatsRemote(question.getChoices(), views,
					R.id.thumbsUp, R.id.thumbsDown, R.id.totalVotes,
					-1, R.id.votesPanel, R.id.noResults);
		}

		// The badge shows the count, e.g. 3 becomes "3"; zero or less hides it.
		if (question.getNumNotifications() > 0) {
			views.setTextViewText(R.id.indicatorAsked, ""
					+ question.getNumNotifications());
			views.setViewVisibility(R.id.indicatorLayoutAsked, View.VISIBLE);
		} else {
			views.setViewVisibility(R.id.indicatorLayoutAsked, View.GONE);
		}
	}

	/**
	 * Handles the service result: 2 is progress, 0 a network error, 5 not
	 * logged in and 3 success.
	 */
	@Override
	public void onResult(int resultCode, Bundle args) {
		// Code 2 (progress) is ignored, as is any code other than 0, 5 or 3.
		if (2 != resultCode) {
			int widgetId = args.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);

			if (resultCode == 0) {
				showNetworkError(widgetId);
			} else if (5 == resultCode) {
				showDefault(widgetId, false);
			} else if (3 == resultCode) {
				ServiceResult result = (ServiceResult) args.getParcelable("response");
				showResults(result, widgetId);
			}

		}
	}

	/**
	 * Show default prompt.
	 * 
	 * @param widgetId
	 *            the widget id
	 * @param loggedIn
	 *            Whether the user is logged in.
	 */
	private void showDefault(int widgetId, boolean loggedIn) {
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_results_default);
		views.setViewVisibility(R.id.getStarted, View.VISIBLE);
		views.setViewVisibility(R.id.networkError, View.GONE);
		// Logged in: both the row and the button open the ask tab. Otherwise both open Auth, using
		// the login action string as action, extra key, value and data Uri.
		if (loggedIn) {
			Bundle args = new Bundle();
			args.putInt("tab_num", 1);
			Uri data = Uri.parse("1");
			setClickIntent(views, R.id.defaultRow,
					LoadActions.LOAD_ASK_TAB_ACTION, MainActivity.class, args,
					data);
			setClickIntent(views, R.id.getStarted,
					LoadActions.LOAD_ASK_TAB_ACTION, MainActivity.class, args,
					data);
			updateWidget(views, widgetId);
		} else {
			Bundle args = new Bundle();
			args.putString(LoadActions.LOAD_LOGIN_ACTION,
					LoadActions.LOAD_LOGIN_ACTION);
			Uri data = Uri.parse("" + LoadActions.LOAD_LOGIN_ACTION);
			setClickIntent(views, R.id.defaultRow,
					LoadActions.LOAD_LOGIN_ACTION, Auth.class, args, data);
			setClickIntent(views, R.id.getStarted,
					LoadActions.LOAD_LOGIN_ACTION, Auth.class, args, data);
			updateWidget(views, widgetId);
		}

	}

	/**
	 * Show default prompt when some sort of error occurred.
	 * 
	 * @param widgetId
	 *            the widget id
	 */
	private void showNetworkError(int widgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_results_default);
		Intent intent = new Intent();

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, 0);
		views.setOnClickPendingIntent(R.id.defaultRow, pendingIntent);
		// Uses the same layout as showDefault, with the error message shown in place of the
		// get-started button.
		views.setViewVisibility(R.id.getStarted, View.GONE);
		views.setViewVisibility(R.id.networkError, View.VISIBLE);
		updateWidget(views, widgetId);
	}

}
