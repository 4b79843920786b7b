/*
 * Calls skipAllQuestions on QuestionService on a background thread and returns the ServiceResult.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.QuestionService;
import com.evmevel.service.ServiceResult;

public class UserLoader extends AbstractServiceTask {

    @Override
    protected Object doInBackground(Object... args) {
        // The arguments are converted to Strings, but fetchUser ignores them.
        return fetchUser(java.util.Arrays.copyOf(args, args.length, String[].class));
    }

    public UserLoader(CallbackReceiver service) {
        super(service);
    }

    protected ServiceResult fetchUser(String... args) {
        return new QuestionService().skipAllQuestions(service);
    }
}
