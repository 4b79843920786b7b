/*
 * Shows the askquestionsuccess layout and wires its vote button to an
 * AskQuestionSuccessCloseListener that holds this activity.
 */
package com.evmevel.activity;

import android.os.Bundle;
import android.widget.Button;

import com.evmevel.R;

public class AskQuestionSuccess extends BaseActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.askquestionsuccess);
        
        Button voteButton = (Button)findViewById(R.id.votebutton);
        voteButton.setOnClickListener(new AskQuestionSuccessCloseListener(this));
        
	}
}
