/*
 * Sends a flag request for the ReportPopup's question with its chosen flag id through
 * QuestionService.flagQuestion, and posts an empty message to the popup's handler when the status
 * is 200.
 */
package com.evmevel.view.popup;

import android.util.Log;

import com.evmevel.service.QuestionService;
import com.evmevel.service.ServiceResult;

class RequestFlagTask implements Runnable {

    final SendDialogClickListener owner;

    RequestFlagTask(SendDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // questionId and flagId are read when run is called, so they must already be set on the
        // popup by then.
        ServiceResult Publishresult = new QuestionService().flagQuestion(owner.popup.host, owner.popup.questionId, owner.popup.flagId);
        if (Publishresult.getStatus() == 200){
            Log.d("Popup","Send request flag success of questionId" +owner.popup.questionId+ " and set FlagId "+owner.popup.flagId);
            owner.popup.popupHandler.sendEmptyMessage(0);
        }
    }
}
