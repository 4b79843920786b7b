package com.evmevel.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UserList model class.
 * 
 */
public class UserList {

	private ArrayList<User> users;
	
	/**
	 * Users come from an optional "data" wrapper; if it is absent, json itself is read.
	 */
	public UserList(JSONObject json) {
		
		// users are read from the 'data' object if present, otherwise from json itself
		JSONObject real = json;
		try {
			real = json.getJSONObject("data");
		} catch (Exception e) {
		}
		
		if(real != null) {
			try {
				// users stays null when "user" is missing. A bad element ends the loop, but the
				// users read before it are kept.
				JSONArray array = real.getJSONArray("user");
				users = new ArrayList<User>();
				if(array != null) {
			    	for(int i = 0; i < array.length(); i++) {
			    		users.add(new User(array.getJSONObject(i)));
			    	}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}
		
	}
	
	public ArrayList<User> getUsers() {
		return users;
	}
	
}
