package com.evmevel;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * ResultReceiver as Android runs it: a result goes to the handler the receiver was made with (the
 * screen's main thread), not to the sending thread, which Robolectric's own shadow uses.
 */
@Implements(ResultReceiver.class)
public class PostingResultReceiver {

    @RealObject
    private ResultReceiver real;

    @Implementation
    protected void send(final int resultCode, final Bundle resultData) {
        Handler handler = ReflectionHelpers.getField(real, "mHandler");
        Runnable receive = () -> ReflectionHelpers.callInstanceMethod(real, "onReceiveResult",
                ClassParameter.from(int.class, resultCode), ClassParameter.from(Bundle.class, resultData));
        if (handler == null) {
            receive.run();
        } else {
            handler.post(receive);
        }
    }
}
