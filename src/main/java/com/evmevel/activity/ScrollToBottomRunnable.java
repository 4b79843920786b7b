/*
 * Selects the last row of the conversation list; for example, with 5 rows it selects index 4.
 */
package com.evmevel.activity;

class ScrollToBottomRunnable implements Runnable {
    final ConversationHandler adapterHolder;

    ScrollToBottomRunnable(ConversationHandler adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    public void run() {
        adapterHolder.conversation.listView.setSelection(adapterHolder.conversation.listView.getCount() - 1);
    }
}
