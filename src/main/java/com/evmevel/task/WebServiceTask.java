package com.evmevel.task;

import android.content.Context;
import android.os.AsyncTask;

import com.evmevel.SessionPrefs;
import com.evmevel.Settings;
import com.evmevel.UserSession;
import com.evmevel.model.InitialQuestion;
import com.evmevel.model.InviteFlow;
import com.evmevel.model.User;
import com.evmevel.model.UserList;
import com.evmevel.service.RequestMethod;
import com.evmevel.service.RestClient;
import com.evmevel.service.WebServiceResponseUser;
import com.evmevel.util.JsonHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Base of the tasks of the newer screens: an AsyncTask that the screens start and stop under
 * several names, and that calls the web API through RestClient, whose receiver tells the screen in
 * front about a missing network or a refused call.
 */
public abstract class WebServiceTask<Params, Result> extends AsyncTask<Params, Void, Result> {

    public void start(Params... params) {
        execute(params);
    }

    public void executeTask(Params... params) {
        execute(params);
    }

    public void abort(boolean mayInterruptIfRunning) {
        cancel(mayInterruptIfRunning);
    }

    public void cancelTask(boolean mayInterruptIfRunning) {
        cancel(mayInterruptIfRunning);
    }

    public void cancelRequest(boolean mayInterruptIfRunning) {
        cancel(mayInterruptIfRunning);
    }

    public void stop(boolean mayInterruptIfRunning) {
        cancel(mayInterruptIfRunning);
    }

    /** Makes a call with the session's token; names and values alternate, a null value is left out. */
    protected static RestClient call(RequestMethod method, String path, String... namesAndValues) {
        return call(method, false, path, namesAndValues);
    }

    /** A sign-in call is made without the session's token. */
    protected static RestClient call(RequestMethod method, boolean signIn, String path, String... namesAndValues) {
        RestClient client = new RestClient(path);
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                client.addParam(namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        client.executeRequest(method, signIn);
        return client;
    }

    @Override
    protected void onPostExecute(Result result) {
        onResult(result);
    }

    /** Called on the main thread with the task's result. */
    protected void onResult(Result result) {
    }

    /** The users of a {"data": {"user": [...]}} answer; none when the call failed. */
    protected static ArrayList<User> users(RestClient client) {
        ArrayList<User> users = new UserList(json(client)).getUsers();
        return users == null ? new ArrayList<User>() : users;
    }

    /** The answer's JSON object, or an empty one when there is none. */
    protected static JSONObject json(RestClient client) {
        JSONObject json = client.getResponse() == null ? null : JsonHelper.parseObject(client.getResponse());
        return json == null ? new JSONObject() : json;
    }

    /**
     * The answer to a sign-in or registration: the signed-in user (kept as the session, saved for
     * the next start) with the onboarding steps the server asks for, or the server's error.
     */
    protected static WebServiceResponseUser signIn(Context context, RestClient client, String username) {
        WebServiceResponseUser result = new WebServiceResponseUser();
        result.setResponse(client);
        JSONObject json = json(client);
        if (!result.isSuccess()) {
            result.setSettings(new Settings(json));
            return result;
        }
        JSONObject data = json.optJSONObject("data");
        User user = new User(json);
        result.setUser(user);
        if (data != null && data.has("initial_question")) {
            result.setInitialQuestion(new InitialQuestion(data.optJSONObject("initial_question")));
        }
        if (data != null && data.has("invite_flow")) {
            result.setInviteFlow(new InviteFlow(data.optJSONObject("invite_flow")));
        }
        UserSession session = UserSession.getInstance();
        session.updateFromUserDetails(user);
        session.setAccessToken(user.getAccessToken());
        session.setUserId(user.getUserId());
        if (username != null) {
            session.setUsername(username);
        }
        session.setProfileName(user.getProfileName());
        session.setModerator(user.isModerator());
        SessionPrefs.saveSession(context);
        return result;
    }
}
