/*
 * Reads a page of the public stream through QuestionService on a background thread and returns
 * only its item list.
 */
package com.evmevel.tasks;

import java.util.List;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;
import com.evmevel.service.QuestionService;

public class ServiceListTaskBase
        extends BaseServiceTask
{
    public ServiceListTaskBase(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.searchPeople(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected List searchPeople(String... params)
    {
        List questions;
        PagedResponse response;
        String search;
        String offset;
        String limit;

        search = params[0];
        // Missing arguments get defaults of offset "" and limit "10". For example, {"cats"}
        // queries with limit "10", and {"cats", "20", "5"} uses offset "20" and limit "5".
        offset = 1 < params.length ? params[1] : "";
        limit = 2 < params.length ? params[2] : "10";

        response = queryPeople(search, offset, limit);

        questions = response.getItems();

        return questions;
    }

    private PagedResponse queryPeople(String search, String offset, String limit)
    {
        QuestionService activation = new QuestionService();

        // getPublicStream takes limit before offset, the reverse of this method's parameter order.
        return activation.getPublicStream(this.service, search, limit, offset);
    }
}
