package com.evmevel.model;

import com.evmevel.util.FlagScope;

/**
 * An instruction the server sends beside an answer ("commands" or "alerts"): its type names a flag
 * (e.g. "user_timeout"), its scope the screens it applies to, its message what to tell the user.
 */
public class Command {

    private String type;
    private FlagScope scope = FlagScope.ALL;
    private String message;

    public Command() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FlagScope getScope() {
        return scope;
    }

    public void setScope(FlagScope scope) {
        this.scope = scope;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
