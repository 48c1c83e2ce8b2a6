/*
 * Pager adapter that supplies the activity's reusable play views. Each page maps to
 * playViews[position % length], so the page count can exceed the number of views. getCount reads
 * the activity's pageCount on every call.
 */
package com.renvofen.seebaby;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class VideoPagerAdapter extends PagerAdapter
{
    final VideoPlayActivity activity;
    
    public VideoPagerAdapter(VideoPlayActivity activity) {
        this.activity = activity;
    }
    
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.activity.playViews[position % this.activity.playViews.length]);
    }
    
    public int getCount() {
        return this.activity.pageCount;
    }
    
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inserted at index 0; with three views, page 4 reuses playViews[1], the same
        // view as page 1.
        container.addView(this.activity.playViews[position % this.activity.playViews.length], 0);
        return this.activity.playViews[position % this.activity.playViews.length];
    }
    
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity comparison matches it.
        return view == object;
    }
}
