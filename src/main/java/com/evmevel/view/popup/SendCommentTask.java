/*
 * Flags a user through UserService.flagUser, passing the popup's questionId as the user id
 * together with the flag id and the comment text, and posts an empty message to popupHandler on
 * status 200.
 */
package com.evmevel.view.popup;

import android.util.Log;

import com.evmevel.service.ServiceResult;
import com.evmevel.service.UserService;

class SendCommentTask implements Runnable {

    final SendDialogClickListener owner;

    SendCommentTask(SendDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ServiceResult Publishresult = new UserService().flagUser(owner.popup.host, owner.popup.questionId, owner.popup.flagId, owner.popup.commentText);
        // Any status other than 200 is ignored, with no message and no log.
        if (Publishresult.getStatus() == 200){
            Log.d("Popup","Send comment userId " +owner.popup.questionId+ " and flag Id "+owner.popup.flagId+" comment "+owner.popup.commentText);
            owner.popup.popupHandler.sendEmptyMessage(0);
        }
    }
}
