/*
 * Runs a paged question query in the background: doInBackground converts the arguments to strings,
 * runQuery checks them and passes the first two to the subclass's querySearch, which uses the
 * shared QuestionService.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.PagedResponse;
import com.evmevel.service.QuestionService;

public abstract class AbstractFetchTask
        extends BaseServiceTask
{
    /**
     * Created once in the constructor and shared by subclass queries.
     */
    protected QuestionService service2;

    public AbstractFetchTask(CallbackReceiver service)
    {
        super(service);

        this.service2 = new QuestionService();
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.runQuery(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected PagedResponse runQuery(String... params)
    {
        PagedResponse users;

        // Only an empty array is rejected here, but params[1] is read next, so callers must pass
        // both a userId and an offset.
        if (0 == params.length)
        {
            throw new RuntimeException("You must provide at least the userId parameter.");
        }

        users = this.querySearch(params[0], params[1]);

        return users;
    }

    public abstract PagedResponse querySearch(String userId, String offset);
}
