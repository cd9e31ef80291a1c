/*
 * Serves a fixed list of prebuilt views to a ViewPager. instantiateItem adds the view at the
 * position to the container and returns that same view as the page key, destroyItem removes it
 * again, and isViewFromObject can therefore match by identity.
 */
package com.garbevan.tenmillions;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows the given views as pages, in list order.
 */
public class SamplePagerAdapter extends PagerAdapter {
    private final List<View> pages;

    public SamplePagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page, 0);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
