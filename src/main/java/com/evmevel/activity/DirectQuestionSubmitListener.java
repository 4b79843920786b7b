/*
 * Submits a direct question when its button is clicked. It checks the form on the DirectQuestion
 * screen, then posts the text, image file, username, audience and question type through
 * QuestionService. On status 200 it opens the success screen; on any other status it shows that
 * status in an error dialog. The progress bar is shown first and hidden on both result paths.
 */
package com.evmevel.activity;

import android.content.Intent;
import android.view.View;

import com.evmevel.R;
import com.evmevel.service.QuestionService;
import com.evmevel.service.ServiceObjectResult;
import com.evmevel.util.AlertHelper;

import java.io.File;
import java.util.HashSet;

class DirectQuestionSubmitListener
    implements android.view.View.OnClickListener
{

    DirectQuestionSubmitListener(DirectQuestion directquestion)
    {
        question = directquestion;
    }

    public void onClick(View view)
    {
        question.progressBar.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        if(question.validateInput())
        {
            QuestionService questionService = new QuestionService();
            // The builder is still empty here, so an empty string goes in that slot, and the three
            // trailing arguments are new empty sets.
            ServiceObjectResult serviceobjectresult = questionService.postQuestion(question.getHttpService(), question.questionInput.getText().toString(), new File(question.imagePath), question.username, "", "false", builder.toString(), question.audience, question.questionType, new HashSet(), new HashSet(), new HashSet());
            if(serviceobjectresult.getStatus() == 200)
            {
                Intent intent = new Intent();
                intent.setFlags(0x24000000);
                // The target class name is the app package name followed by .AskQuestionSuccess,
                // so that activity must live under the same package name.
                intent.setClassName(ActivityLauncher.getAppPackageName(), (new StringBuilder()).append(ActivityLauncher.getAppPackageName()).append(".AskQuestionSuccess").toString());
                question.startActivityForResult(intent, 19);
                question.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                question.progressBar.setVisibility(View.GONE);
            }
            else
            {
                question.progressBar.setVisibility(View.GONE);
                AlertHelper.createAlertDialog(question.activity, "Question Add Results", (new StringBuilder()).append("Error submitting question. ResponseCode: ").append(serviceobjectresult.getStatus()).toString()).show();
            }
        }
    }

    final DirectQuestion question;
}
