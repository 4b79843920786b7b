/*
 * Wraps parsed items and a count for a web-service response. Only the no-argument constructor
 * creates an empty list; the RestClient constructor leaves items null until setItems. The count is
 * stored separately and not derived from the list size.
 */
package com.evmevel.service;

import java.util.ArrayList;
import java.util.List;

/**
 * Response containing a List.
 */
public class WebServiceResponseList<T> extends WebServiceResponse {

    private List<T> items;

    private int count;

    public WebServiceResponseList() {
        items = new ArrayList<T>();
    }

    public WebServiceResponseList(RestClient response) {
        super(response);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
