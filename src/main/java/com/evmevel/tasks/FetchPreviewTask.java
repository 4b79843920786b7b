package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendService;
import com.evmevel.service.ServiceResult;

public class FetchPreviewTask
        extends AbstractServiceTask
{
    public FetchPreviewTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return this.fetchPreview(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    /**
     * Removes the friend whose id is in params[0]; other params are ignored and the result is
     * returned unchanged.
     */
    protected ServiceResult fetchPreview(String... params)
    {
        FriendService activation;

        activation = new FriendService();

        return activation.removeFriend(this.service, params[0]);
    }
}
