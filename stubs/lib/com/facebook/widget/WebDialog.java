/*
 * Stand-in for the Facebook SDK 3.x WebDialog, which no registry serves as a plain jar. Only the
 * app-requests dialog is used; Facebook's page is not shown: the request is sent at once for an
 * opened session and its id handed to the listener, as the page does when the user taps Send.
 */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private static int lastRequestId;

    private final Session session;
    private final OnCompleteListener listener;

    WebDialog(Session session, OnCompleteListener listener) {
        this.session = session;
        this.listener = listener;
    }

    /** The listener hears on the main thread: the request id, or an error. */
    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (session == null || !session.isOpened()) {
                    listener.onComplete(null, new FacebookException("The session is not open."));
                    return;
                }
                Bundle values = new Bundle();
                values.putString("request", String.valueOf(++lastRequestId));
                listener.onComplete(values, null);
            }
        });
    }

    public static class RequestsDialogBuilder {

        private final Session session;
        private OnCompleteListener listener;

        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
            this.session = session;
        }

        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(session, listener);
        }
    }
}
