/*
 * Sets the popup's question to its chosen categoryId through QuestionService.setCategory; on
 * status 200 it logs and sends an empty message to popupHandler.
 */
package com.evmevel.view.popup;

import android.util.Log;

import com.evmevel.service.QuestionService;
import com.evmevel.service.ServiceResult;

class SetCategoryTask implements Runnable {

    final SendDialogClickListener owner;

    SetCategoryTask(SendDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ServiceResult result = new QuestionService().setCategory(owner.popup.host, owner.popup.questionId, owner.popup.categoryId);
        // Any other status does nothing, so the popup gets no message and stays as it is.
        if (result.getStatus() == 200) {
            Log.d("Popup","Send set question success of questionId "+owner.popup.questionId +" and set category Id "+owner.popup.categoryId);
            owner.popup.popupHandler.sendEmptyMessage(0);
        }
    }
}
