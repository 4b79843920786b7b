/*
 * Runnable that posts the fragment's question through QuestionService and hands the result to
 * AskQuestionUiUpdater on the UI thread. The recipients depend on userId: without one, the
 * question goes to the friends and contacts selected in the adapters; with one, it goes only to
 * that user.
 */
package com.evmevel.fragment;

import com.evmevel.service.QuestionService;
import com.evmevel.service.ServiceObjectResult;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

class AskQuestionSubmitTask implements Runnable {
    final AskQuestionFragment fragment;

    AskQuestionSubmitTask(AskQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String imagePath = AskQuestionFragment.imageTempPath;
        ServiceObjectResult result;
        QuestionService service = new QuestionService();
        // With userId set, both sets start empty, so the user id is the only recipient.
        Set<String> friends = fragment.userId == null ? fragment.friendsAdapter.getSelected() : new HashSet<String>();
        if(fragment.userId != null) {
            friends.add(fragment.userId);
        }
        Set<String> contacts = fragment.userId == null ? fragment.contactsAdapter.getSelected() : new HashSet<String>();
        // The public flag is sent as the string "1" or "0", and two parameters get empty strings.
        result = service.postQuestion(fragment.getCallbackReceiver(), fragment.questionInput.getText().toString(),
                new File(imagePath), fragment.category.getId(), "", fragment.publicSelected ? "1" : "0",
                fragment.selectedTags, fragment.gender, "", friends, new HashSet<String>(), contacts);
        // The result goes back through runOnUiThread because AskQuestionUiUpdater works on the
        // fragment's views.
        fragment.getActivity().runOnUiThread(new AskQuestionUiUpdater(this, result));
    }
}
