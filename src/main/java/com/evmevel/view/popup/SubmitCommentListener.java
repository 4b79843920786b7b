/*
 * Reads the comment text at click time and hands it, with the host receiver, to
 * FlagPopup.submitComment; an empty field is passed as an empty string.
 */
package com.evmevel.view.popup;

import android.view.View;
import android.widget.EditText;

import com.evmevel.service.CallbackReceiver;

class SubmitCommentListener implements View.OnClickListener {

    final FlagPopup owner;
    final CallbackReceiver host;
    final EditText commentInput;

    SubmitCommentListener(FlagPopup owner, CallbackReceiver owner1, EditText commentInput) {
        this.owner = owner;
        this.host = owner1;
        this.commentInput = commentInput;
    }

    @Override
    public void onClick(View v) {
        owner.submitComment(host, commentInput.getText().toString());
    }
}
