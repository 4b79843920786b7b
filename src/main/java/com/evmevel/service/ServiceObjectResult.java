package com.evmevel.service;

import com.evmevel.ResponseMeta;
import com.evmevel.model.User;

/**
 * T is the type a caller expects the data to have (a User, or an OpenToken that a User is).
 */
public class ServiceObjectResult<T> extends ServiceResult {

	private User data;
	private ResponseMeta metadata;
	
	public ServiceObjectResult() {
		super();
	}
	
	public ServiceObjectResult(ApiRequest req) {
		super(req);
	}

	public User getData() {
		return data;
	}

	public void setData(User data) {
		this.data = data;
	}

	public ResponseMeta getMetadata() {
		return metadata;
	}

	public void setMetadata(ResponseMeta metadata) {
		this.metadata = metadata;
	}
	
}
