package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;

/**
 * Forwards nextItem and query unchanged to queryPeople on the QuestionService service2, inherited from
 * AbstractFetchTask.
 */
public class ListingTask extends AbstractFetchTask {

    public ListingTask(CallbackReceiver service) {
        super(service);
    }

    @Override
    public PagedResponse querySearch(String nextItem, String query) {
        return service2.queryPeople(service, nextItem, query);
    }

}
