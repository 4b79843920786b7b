package com.evmevel.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.view.bar.ActionBar;

/**
 * Shares a question (extra "question_id") with the Facebook members found for the user (extra
 * "MTHD" "facebook") or with the phone's contacts ("sms"): each row's button sends the question
 * through the server, which passes it on to a member or by SMS to a number.
 */
public class ShareQuestionActivity extends BaseActivity {

    ShareQuestionAdapter contactAdapter;
    String questionId;
    String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndTitle(R.layout.share, R.string.share);

        questionId = getIntent().getStringExtra("question_id");
        message = getString(R.string.shareQuestionMessage);
        contactAdapter = new ShareQuestionAdapter(this, getHttpService(), R.drawable.button_send_sel,
                getString(R.string.send), getString(R.string.done));
        ((ListView) findViewById(R.id.listView)).setAdapter(contactAdapter);

        if ("sms".equals(getIntent().getStringExtra("MTHD"))) {
            new ShareContactsLoadTask(this, getContentResolver()).execute("sms");
        } else {
            new ShareQuestionResultTask(this, getHttpService()).execute("facebook");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateActionBar();
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        if (actionBar != null && actionBar.getActionCount() == 0) {
            actionBar.addAction(new ShareResultHandler(this));
        }
    }
}
