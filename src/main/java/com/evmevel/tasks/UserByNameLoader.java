/*
 * Calls skipQuestion on QuestionService with the first argument on a background thread and returns
 * the ServiceResult.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.QuestionService;
import com.evmevel.service.ServiceResult;

public class UserByNameLoader extends AbstractServiceTask {

    @Override
    protected Object doInBackground(Object... args) {
        // All arguments must be Strings, and only args[0] is read.
        return fetchUserByName(java.util.Arrays.copyOf(args, args.length, String[].class));
    }

    public UserByNameLoader(CallbackReceiver service) {
        super(service);
    }

    protected ServiceResult fetchUserByName(String... args) {
        return new QuestionService().skipQuestion(service, args[0]);
    }
}
