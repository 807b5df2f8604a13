/*
 * Pages through a fixed list of prebuilt guide views: each page object is the view itself, added
 * to the pager container when shown and removed when destroyed.
 */
package com.fennovel.hddparent.pages.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.fennovel.hddparent.view.GuideView;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter {

    public List<GuideView> views = null;

    public GuidePageAdapter(List<GuideView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works because instantiateItem returns the view itself as its page
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof GuideView) {
            container.removeView((GuideView) object);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view instance is reused for its position, so it must have no parent when the
        // pager asks for it again.
        GuideView guideView = views.get(position);
        container.addView(guideView);
        return guideView;
    }
}
