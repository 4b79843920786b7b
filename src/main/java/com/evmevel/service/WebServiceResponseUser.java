/*
 * Groups what a user service call can return: the user, their settings, an initial question and an
 * invite flow, each set independently through its own setter. Any part not set stays null, so
 * callers must check each getter's result before use. Values are stored as given, without copying.
 */
package com.evmevel.service;

import com.evmevel.Settings;
import com.evmevel.model.InitialQuestion;
import com.evmevel.model.InviteFlow;
import com.evmevel.model.User;

/**
 * Response container for User Service call.
 */
public class WebServiceResponseUser extends WebServiceResponse {

    private User user;
    private Settings settings;
    private InitialQuestion initialQuestion;
    private InviteFlow inviteFlow;

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(final Settings settings) {
        this.settings = settings;
    }

    public InitialQuestion getInitialQuestion() {
        return initialQuestion;
    }

    public void setInitialQuestion(InitialQuestion initialQuestion) {
        this.initialQuestion = initialQuestion;
    }

    public InviteFlow getInviteFlow() {
        return inviteFlow;
    }

    public void setInviteFlow(InviteFlow inviteFlow) {
        this.inviteFlow = inviteFlow;
    }
}
