package com.evmevel;

import com.evmevel.model.AdSettings;
import com.evmevel.model.User;
import com.evmevel.service.RequestMethod;
import com.evmevel.service.RestClient;
import com.evmevel.util.JsonHelper;

import org.json.JSONObject;

/**
 * What the newer screens keep about the session beside UserSession, which holds the signed-in
 * user: the ad settings the server sends with the user and the chat open on screen.
 */
public class AppSession {

    private static final AppSession instance = new AppSession();
    private static String openChatId;

    private AdSettings adSettings;

    public static AppSession getInstance() {
        return instance;
    }

    /**
     * Null until refresh has loaded them; the screens then show ads.
     */
    public AdSettings getAdSettings() {
        return adSettings;
    }

    /**
     * The chat shown on screen, or null when none is.
     */
    public static void setOpenChatId(String chatId) {
        openChatId = chatId;
    }

    public static String getOpenChatId() {
        return openChatId;
    }

    /**
     * Reloads the signed-in user (name, gender, ad settings) from the server, in the background.
     */
    public static void refresh() {
        new Thread(new Runnable() {
            public void run() {
                RestClient client = new RestClient("/users/get");
                client.addParam("user_id", UserSession.getInstance().getUserId());
                client.execute(RequestMethod.POST);
                JSONObject json = client.getResponseCode() == 200 ? JsonHelper.parseObject(client.getResponse()) : null;
                if (json != null && json.optJSONObject("data") != null) {
                    UserSession.getInstance().updateFromUserDetails(new User(json));
                    JSONObject ads = json.optJSONObject("data").optJSONObject("ad_settings");
                    if (ads != null) {
                        instance.adSettings = new AdSettings(ads);
                    }
                }
            }
        }, "SessionRefresh").start();
    }
}
