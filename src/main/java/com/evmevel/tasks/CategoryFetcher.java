/*
 * Runnable that refetches a category list on its own thread, stores the items in UserSession for
 * "vote" or "ask", and then rewrites the loader's cache file.
 */
package com.evmevel.tasks;

import com.evmevel.UserSession;
import com.evmevel.service.PagedResponse;

class CategoryFetcher implements Runnable {

    final CategoryListLoader owner;
    final String category;

    CategoryFetcher(CategoryListLoader owner, String category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public void run() {
        final PagedResponse result = owner.fetchCategories(category);
        // Other category names leave UserSession untouched, unlike loadCategories, which stores
        // any non-vote list as the ask list.
        if ("vote".equals(category))
            UserSession.setVoteCategories(result.getItems());
        else if ("ask".equals(category))
            UserSession.setAskCategories(result.getItems());
        owner.writeCategoriesCache(result, category);
    }
}
