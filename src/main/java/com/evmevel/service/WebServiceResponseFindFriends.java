package com.evmevel.service;

import com.evmevel.model.Friend;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the list of friends from the JSON returned by the web service.
 */
public class WebServiceResponseFindFriends extends WebServiceResponse {
	
	/**
	 * Never null; parsing only appends, so on failure the list may stay empty or be partly filled.
	 */
	private ArrayList<Friend> friends = new ArrayList<Friend>();
	
	/**
	 * Unparseable JSON returns with an empty list. A missing "data" wrapper falls back to the
	 * top-level object.
	 */
	public WebServiceResponseFindFriends(RestClient rc){
		super(rc);
		
		JSONObject j = null;
		JSONArray data;
		
		if (rc.getResponse() != null) {
			
			try {
				
				//parse the response
				j = new JSONObject(rc.getResponse()); 
				
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			
			try {
				//take the data wrapper object of friends
				j = j.getJSONObject("data");
			} catch (Exception e) {
				//keep the top-level object
			}
			
			if(j != null){
				
				try {
					//get the friend array 
					data = j.getJSONArray("friend");
					
					if (data != null) {
						// loop through every element in the data array and create a friend item
						for (int i = 0; i < data.length(); i++) {
							//get the json obj and insert into the list of friends		    	
					    	friends.add(new Friend(data.getJSONObject(i)));
							
						}
					}
				} catch (JSONException e) {
					// A bad element stops the loop, but friends already added are kept.
					e.printStackTrace();
				}
			}
		}		
	}

	public ArrayList<Friend> getFriends() {
		return friends;
	}	
	

}
