/*
 * Provides the query for AbstractFetchTask: it fetches asked questions for a user id and offset
 * through the inherited QuestionService.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;

public class SearchQueryTask
        extends AbstractFetchTask
{
    public SearchQueryTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    public PagedResponse querySearch(String userId, String offset)
    {
        return this.service2.getAskedQuestions(this.service, userId, offset);
    }
}
