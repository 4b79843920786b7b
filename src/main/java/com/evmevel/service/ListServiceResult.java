/*
 * A ServiceResult that also carries a list of items, which the caller sets after the request and
 * reads back as stored.
 */
package com.evmevel.service;

import java.util.ArrayList;

public class ListServiceResult extends ServiceResult {
	
	private ArrayList items;

	public ListServiceResult() {
		super();
	}

	public ListServiceResult(ApiRequest apiRequest) {
		super(apiRequest);
	}

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}
	
}
