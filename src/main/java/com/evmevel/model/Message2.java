/*
 * Holds one message decoded from a JSON object, with its id, text, date, author and images, and
 * offers read-only getters for all of them except the id.
 */
package com.evmevel.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Message2 {

    private String id;
    private String text;
    private String date;
    private User user;
    private Images images;

    public Message2(JSONObject jsonObject) {

        try {

            // Each of these fields has its own try that swallows any exception, so an absent or
            // mistyped key leaves only that field null and parsing goes on.
            try {
                id = jsonObject.getString("id");
            } catch (Exception e) {
            }

            try {
                text = jsonObject.getString("text");
            } catch (Exception e) {
            }

            try {
                user = new User(jsonObject.getJSONObject("user"));
            } catch (Exception e) {
            }

            try {
                images = new Images(jsonObject.getJSONObject("images"));
            } catch (Exception e) {
            }

            // This is read last with no inner guard. A missing date throws a JSONException to the
            // outer catch, but every other field is already set by then.
            date = jsonObject.getString("date");

        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * @return the date
     */
    public String getDate() {
        return date;
    }

    /**
     * @return the user
     */
    public User getUser() {
        return user;
    }

    /**
     * @return the images
     */
    public Images getImages() {
        return images;
    }
}
