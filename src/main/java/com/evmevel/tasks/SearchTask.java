/*
 * Calls getFriendStream on QuestionService on a background thread and returns its PagedResponse.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;
import com.evmevel.service.QuestionService;

public class SearchTask extends BaseServiceTask {

    @Override
    protected Object doInBackground(Object... args) {
        return searchUsers(java.util.Arrays.copyOf(args, args.length, String[].class));
    }

    public SearchTask(CallbackReceiver service) {
        super(service);
    }

    protected PagedResponse searchUsers(String... args) {
        QuestionService questionService = new QuestionService();
        // Needs two String arguments, passed after the fixed "10" in the order given; a single
        // argument throws ArrayIndexOutOfBoundsException.
        return questionService.getFriendStream(service, "10", args[0],
                args[1]);
    }
}
