package com.evmevel.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.Navigator;
import com.evmevel.service.TwitterPrefs;
import com.evmevel.task.UpdateShareSettingTask;

/**
 * Tells the user an achievement ("good_advice": how often their advice was marked helpful) and
 * offers to share achievements on Twitter. Without a linked Twitter account the Twitter sign-in
 * opens first (request code 4); its success comes back through onLoginSuccess or onResultOk.
 */
public class AdviceDialog {

    private final BaseActivity activity;
    private final String count;

    public AdviceDialog(BaseActivity activity, String type, String count) {
        this.activity = activity;
        this.count = count;
    }

    public Dialog getDialog() {
        return new AlertDialog.Builder(activity).setTitle(R.string.shareYourAchievement)
                .setMessage(activity.getString(R.string.goodAdviceCount, count))
                .setPositiveButton(R.string.twitter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TwitterPrefs.isLinked(activity)) {
                            share();
                        } else {
                            Navigator.openTwitterLogin(activity);
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).create();
    }

    public void onLoginSuccess() {
        share();
    }

    public void onResultOk() {
        share();
    }

    /** Turns on the sharing of this kind of achievement to Twitter. */
    private void share() {
        new UpdateShareSettingTask().start("achievements_twitter", "true");
    }
}
