/*
 * Reads a report's id, reason and type from server JSON in one try; a missing key leaves that
 * field and any later ones null, so without "reason" only the id is set.
 */
package com.evmevel.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Report model class.
 * 
 */
public class Report {
	
	private String id;
	private String reason;
	private String type;
	
	public Report(JSONObject json) {
		
		try {
			id = json.getString("id");
			reason = json.getString("reason");
			type = json.getString("type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	public String getId() {
		return id;
	}

	public String getReason() {
		return reason;
	}	
		
}
