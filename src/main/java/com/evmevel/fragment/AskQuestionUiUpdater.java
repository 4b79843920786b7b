/*
 * Runs on the UI thread with the result of a question submission. It hides the progress dialog,
 * then either logs the question and resets the form on success, or stores and shows an error
 * message on failure. The opinion button is made clickable again in both cases.
 */
package com.evmevel.fragment;

import com.evmevel.analytics.Analytics;
import com.evmevel.service.ServiceObjectResult;

class AskQuestionUiUpdater implements Runnable {

    final AskQuestionSubmitTask outer;
    final ServiceObjectResult result;

    AskQuestionUiUpdater(AskQuestionSubmitTask outer, ServiceObjectResult result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        outer.fragment.getBaseActivity().hideProgressDialog();
        if(result.isSuccess()) {
            Analytics.logQuestionAsked(outer.fragment.userId != null, !outer.fragment.friendsAdapter.getSelected().isEmpty(),
            		outer.fragment.gender, outer.fragment.selectedTags, outer.fragment.contactsAdapter.getSelected().size(),
    				outer.fragment.imageType);
            // Without userId the success tab opens, while a question sent to a single user only
            // shows a toast.
            if(outer.fragment.userId == null) {
                outer.fragment.showSuccessTab();
            } else {
                outer.fragment.showSentToast();
            }
            outer.fragment.reset();
        } else {
            // The message is stored on the fragment, where AskQuestionConfirmListener reads it to
            // show the error dialog again.
            outer.fragment.errorMessage = "Error submitting question. ResponseCode: " + result.getStatus();
            outer.fragment.showErrorDialog(outer.fragment.errorMessage);
        }
        
        outer.fragment.opinionButton.setClickable(true);
    }
}
