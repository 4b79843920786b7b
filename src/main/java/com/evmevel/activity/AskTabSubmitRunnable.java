/*
 * Builds a new question from the ask tab's current state and posts it, then hands the service
 * result to a runnable queued on the UI thread.
 */
package com.evmevel.activity;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import com.evmevel.model.Question;
import com.evmevel.service.QuestionService;
import com.evmevel.service.ServiceObjectResult;

class AskTabSubmitRunnable implements Runnable {
    final AskTab tab;

    AskTabSubmitRunnable(AskTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        String img = tab.getImagePath();
        QuestionService qs = new QuestionService();

        // This set is never filled here, so an empty set of manual invites is always sent.
        Set<String> manuallyInvited = new HashSet<String>();
        Set<String> facebookFriends;
        Set<String> xmppFriends;
        // With no target user, recipients are whatever is selected in the friends and contacts
        // adapters; with one, only that Facebook uid gets the question and no chat contacts do.
        if (tab.targetUid == null) {
            facebookFriends = tab.friendsAdapter.getSelected();
            xmppFriends = tab.contactsAdapter.getSelected();
        } else {
            facebookFriends = new HashSet<String>();
            facebookFriends.add(tab.targetUid);
            xmppFriends = new HashSet<String>();
        }

        ServiceObjectResult<Question> question = qs.postQuestion(
                tab.getHttpService(), tab.questionInput.getText().toString(),
                new File(img), tab.selectedCategory.getId(), "",
                tab.publicEnabled ? "1" : "0", tab.shareTargets,
                tab.genderFilter, "", facebookFriends, manuallyInvited, xmppFriends);

        // runOnUiThread is used because the result updates views, which must happen on the main
        // thread.
        tab.runOnUiThread(new SubmitQuestionRunnable(this, question));
    }
}
