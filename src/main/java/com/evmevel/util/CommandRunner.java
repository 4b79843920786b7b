package com.evmevel.util;

import android.app.Activity;

import com.evmevel.model.Command;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the commands the server sends as flags by their type (e.g. "user_timeout"), until a screen
 * of their scope shows their message and removes them.
 */
public class CommandRunner {

    private static final Map<String, Command> flags = new LinkedHashMap<String, Command>();

    public static synchronized void run(Command[] commands) {
        for (Command command : commands) {
            flags.put(command.getType(), command);
        }
    }

    /** Shows and removes the flag when it applies to the scope. */
    public static void execute(Activity activity, FlagScope scope, String type) {
        Command command;
        synchronized (CommandRunner.class) {
            command = flags.get(type);
            if (command == null || (scope != FlagScope.ALL && command.getScope() != FlagScope.ALL
                    && command.getScope() != scope)) {
                return;
            }
            flags.remove(type);
        }
        if (command.getMessage() != null) {
            AlertHelper.showMessage(activity, command.getMessage());
        }
    }
}
