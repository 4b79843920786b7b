/*
 * Suggests the popup's categoryId for its question through QuestionService.suggestCategory and, on
 * status 200, logs and sends an empty message to popupHandler.
 */
package com.evmevel.view.popup;

import android.util.Log;

import com.evmevel.service.QuestionService;
import com.evmevel.service.ServiceResult;

class SuggestFlagTask implements Runnable {

    final SendDialogClickListener owner;

    SuggestFlagTask(SendDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ServiceResult result = new QuestionService().suggestCategory(owner.popup.host, owner.popup.questionId, owner.popup.categoryId);
        // Any other status leaves the popup untouched.
        if (result.getStatus() == 200){
            Log.d("Popup","Send suggest flag successof questionId" +owner.popup.questionId+ " and set category Id "+owner.popup.categoryId);
            owner.popup.popupHandler.sendEmptyMessage(0);
        }
    }
}
