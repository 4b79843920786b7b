package com.evmevel.task;

import com.evmevel.service.RequestMethod;

/**
 * Invites people to the app: start(way, to), e.g. ("bulk", the picked contacts' addresses); the
 * result tells whether the server took the invite.
 */
public class InviteTask extends WebServiceTask<String, Boolean> {

    @Override
    protected Boolean doInBackground(String... params) {
        return call(RequestMethod.POST, "/friends/invite", "method", params[0], "to", params[1])
                .getResponseCode() == 200;
    }
}
