package com.evmevel.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import com.evmevel.TestServer;
import com.evmevel.activity.BaseActivity;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;
import com.evmevel.service.WebServiceResponseUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

/** Runs the newer screens' tasks against the stand-in server, with a screen in front as in the app. */
final class TaskTests {

    private TaskTests() {
    }

    /** The screen in front: it records the result codes RestClient sends it. */
    public static class Screen extends BaseActivity {
        final List<Integer> codes = new ArrayList<>();
        final List<Bundle> data = new ArrayList<>();

        @Override
        public void onNetworkResult(int resultCode, Bundle resultData) {
            codes.add(resultCode);
            data.add(resultData);
        }
    }

    static ApiServer server;

    static Screen screen() throws Exception {
        server = TestServer.start();
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    /** Waits for the task's background work, then runs its result on the main thread. */
    static <R> R finish(AsyncTask<?, ?, R> task) throws Exception {
        R result = task.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** Starts the task as the screens do and returns its result once delivered. */
    static <R> R run(WebServiceTask<String, R> task, String... params) throws Exception {
        task.start(params);
        return finish(task);
    }

    /** Registers a user with a new address through RegistrationTask; the session is then theirs. */
    static User signUp(Context context, String firstName) throws Exception {
        RegistrationTask task = new RegistrationTask(context);
        task.execute(TestServer.email(firstName), "secret", firstName, "Tester",
                "female", "1990-05-01", null, null);
        WebServiceResponseUser response = (WebServiceResponseUser) finish(task);
        assertTrue(response.isAuthenticated());
        return response.getUser();
    }
}
