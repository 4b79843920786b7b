package com.evmevel.view.popup;

import android.content.DialogInterface;

/**
 * The confirm dialog's buttons. Send runs the report on its own thread: a profile comment, a
 * category (set by a moderator, else suggested) or a flag (a moderator's disables the question).
 */
class SendDialogClickListener implements DialogInterface.OnClickListener {

    final ReportPopup popup;

    SendDialogClickListener(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            dialog.cancel();
            return;
        }
        Runnable task;
        if (popup.flagSubmitted) {
            task = new SendCommentTask(this);
        } else if (popup.categoryId != null) {
            task = popup.isModerator ? new SetCategoryTask(this) : new SuggestFlagTask(this);
        } else {
            task = popup.isModerator ? new DisableFlagTask(this) : new RequestFlagTask(this);
        }
        new Thread(task, "Report").start();
    }
}
