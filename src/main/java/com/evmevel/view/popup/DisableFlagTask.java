/*
 * Asks QuestionService to disable the ReportPopup's question with its chosen flag id and, on HTTP
 * status 200, sends an empty message to the popup's handler.
 */
package com.evmevel.view.popup;

import android.util.Log;

import com.evmevel.service.QuestionService;
import com.evmevel.service.ServiceResult;

class DisableFlagTask implements Runnable {

    final SendDialogClickListener owner;

    DisableFlagTask(SendDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ServiceResult result = new QuestionService().disableQuestion(owner.popup.host, owner.popup.questionId, owner.popup.flagId);
        // Only status 200 counts as success; any other status is dropped with no message and no
        // log.
        if (result.getStatus() == 200){

            Log.d("Popup","Send disable flag success of questionId "+owner.popup.questionId +" and set FlagId "+owner.popup.flagId);
            owner.popup.popupHandler.sendEmptyMessage(0);
        }
    }
}
