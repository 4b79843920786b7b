/*
 * Conversation adapter for the conversation tab: every refresh of its answers also hands the
 * refreshed answer to the owning fragment.
 */
package com.evmevel.fragment;

import com.evmevel.adapter.ConversationAdapter;
import com.evmevel.service.CallbackReceiver;

class ConversationListAdapter extends ConversationAdapter {

    private final ConversationTabFragment fragment;

    ConversationListAdapter(ConversationTabFragment fragment, CallbackReceiver extra, int answerId) {
        super(extra, answerId);
        this.fragment = fragment;
    }

    @Override
    protected void refreshAnswers() {
        super.refreshAnswers();
        // Runs after the superclass refresh, so the fragment receives the answer as just updated.
        fragment.setAnswer(answer);
    }
}
