/*
 * Adds nothing to BaseServiceTask; subclasses hand their CallbackReceiver straight up to it.
 */
package com.evmevel.tasks;

import com.evmevel.service.CallbackReceiver;

public abstract class AbstractServiceTask extends BaseServiceTask {

    public AbstractServiceTask(CallbackReceiver service) {
        super(service);
    }
}
