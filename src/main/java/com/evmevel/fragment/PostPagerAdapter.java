/*
 * Serves view-pager pages for one of two post screens, depending on which fragment the constructor
 * got. The other field stays null, and that null check picks the branch in every method. Each page
 * is inflated from the screen's static layout array with that fragment's inflater. It is then
 * passed by position to one of the fragment's bind methods and added to the container.
 */
package com.evmevel.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pages of the post screens, each inflated from its layout and bound by its screen: the first
 * post's text and image pages, or a post's text and image, category and preview pages.
 */
class PostPagerAdapter extends PagerAdapter {

    private final InitialPostTabFragment initialPost;
    private final PostTabFragment post;

    PostPagerAdapter(InitialPostTabFragment initialPost) {
        this.initialPost = initialPost;
        this.post = null;
    }

    PostPagerAdapter(PostTabFragment post) {
        this.initialPost = null;
        this.post = post;
    }

    @Override
    public int getCount() {
        // There is one page per layout id, so adding a layout to the array adds a page.
        return initialPost != null ? InitialPostTabFragment.layoutIds.length : PostTabFragment.PAGE_LAYOUTS.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        // On the first post screen, position 0 gets bindViews and every later position gets
        // setupImageViews.
        if (initialPost != null) {
            page = initialPost.layoutInflater.inflate(InitialPostTabFragment.layoutIds[position], container, false);
            if (position == 0) {
                initialPost.bindViews(page);
            } else {
                initialPost.setupImageViews(page);
            }
        } else {
            page = post.layoutInflater.inflate(PostTabFragment.PAGE_LAYOUTS[position], container, false);
            // On the post screen, position 0 binds the image views, 1 the category list, and every
            // position after that goes to bindSubmitViews.
            if (position == 0) {
                post.bindImageViews(page);
            } else if (position == 1) {
                post.setupCategoryList(page);
            } else {
                post.bindSubmitViews(page);
            }
        }
        // The page is inflated unattached and added here, so the page itself is the object that
        // destroyItem removes and isViewFromObject compares.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        return view == page;
    }
}
