/*
 * Base for raw AsyncTask tasks that hold a CallbackReceiver, which subclasses pass to their
 * service calls in doInBackground.
 */
package com.evmevel.tasks;

import android.os.AsyncTask;

import com.evmevel.service.CallbackReceiver;

public abstract class BaseServiceTask extends AsyncTask {
    
    protected CallbackReceiver service;
    
    public BaseServiceTask(CallbackReceiver service) {
        this.service = service;
    }
}
