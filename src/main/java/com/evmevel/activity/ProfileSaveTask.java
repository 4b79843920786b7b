/*
 * Save task for one friend's invite from the share-question adapter. When it finishes, the service
 * result and that friend go back to the adapter's onInviteFinished.
 */
package com.evmevel.activity;

import com.evmevel.model.Friend;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.SaveTask;

class ProfileSaveTask extends SaveTask {
    final ShareQuestionAdapter owner;
    final Friend item;

    ProfileSaveTask(ShareQuestionAdapter owner, CallbackReceiver receiver,
            Friend item) {
        super(receiver);

        this.owner = owner;
        this.item = item;
    }

    @Override
    protected void onPostExecute(Object req) {
        showSaveResult((ServiceResult)req);
    }

    protected void showSaveResult(ServiceResult result) {
        owner.onInviteFinished(item, result);
    }
}
