package com.evmevel.service;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of items from the server, with the counts some lists show beside it. A failed call gives an
 * empty page.
 */
public class PagedResponse extends ServiceResult {

    private List items = new ArrayList();
    private int totalCount;
    private int voteCount;

    public PagedResponse() {
        super();
    }

    public PagedResponse(ApiRequest request) {
        super(request);
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }
}
