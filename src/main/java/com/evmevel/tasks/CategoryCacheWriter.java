/*
 * Runnable that writes a fetched category response to the loader's cache file, so
 * CategoryListLoader can do that disk write on a separate thread.
 */
package com.evmevel.tasks;

import com.evmevel.service.PagedResponse;

class CategoryCacheWriter implements Runnable {

    final CategoryListLoader owner;
    final PagedResponse result;
    final String category;

    CategoryCacheWriter(CategoryListLoader owner, PagedResponse result,
            String category) {
        this.owner = owner;
        this.result = result;
        this.category = category;
    }

    @Override
    public void run() {
        owner.writeCategoriesCache(result, category);
    }
}
