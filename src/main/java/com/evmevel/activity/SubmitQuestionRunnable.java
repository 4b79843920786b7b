/*
 * Applies a question submission result on the ask tab. The progress dialog is hidden first. On
 * success it logs the question with its targeting details and updates the hint afterwards. On
 * failure it shows the response status in an error dialog.
 */
package com.evmevel.activity;

import com.evmevel.R;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.ServiceObjectResult;
import com.evmevel.util.AlertHelper;

class SubmitQuestionRunnable implements Runnable
{
    final AskTabSubmitRunnable holder;
    final ServiceObjectResult response;
    
    SubmitQuestionRunnable(AskTabSubmitRunnable submitRunnable, ServiceObjectResult result)
    {
        holder = submitRunnable;
        response = result;
    }
    
    public void run()
    {
        holder.tab.hideProgressDialog();
        if(response.isSuccess())
        {
            // Analytics receives whether a target user is set, whether no friends are selected,
            // the gender filter, the share targets, the selected contact count, and -1.
            Analytics.logQuestionAsked(holder.tab.targetUid != null, holder.tab.friendsAdapter.getSelected().isEmpty(), holder.tab.genderFilter, holder.tab.shareTargets, holder.tab.contactsAdapter.getSelected().size(), -1);
            // With no target user the form is cleared for a new question. With one, a confirmation is
            // shown and the screen closes.
            if(holder.tab.targetUid == null)
            {
                holder.tab.resetForm();
            } else
            {
                AlertHelper.showMessage(holder.tab, R.string.yourQuestionHasBeenSent);
                holder.tab.finish();
            }
            holder.tab.updateHint();
        } else
        {
            AlertHelper.createAlertDialog(holder.tab, "Question Add Results", (new StringBuilder()).append("Error submitting question. ResponseCode: ").append(response.getStatus()).toString()).show();
        }
    }
}
