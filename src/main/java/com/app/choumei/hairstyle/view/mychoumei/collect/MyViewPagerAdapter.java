/*
 * Serves a fixed array of prebuilt views to a ViewPager. Each page adds its view to the container
 * and returns that same view as the page key, and isViewFromObject compares keys by identity.
 */
package com.app.choumei.hairstyle.view.mychoumei.collect;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The collection tabs' pages: one given view a page, in array order.
 */
public class MyViewPagerAdapter extends PagerAdapter {

	private View[] views;

	public MyViewPagerAdapter(Context context, View[] views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// The page count is the array length; the array must not be null.
		return views.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views[position]);
		return views[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached, so it can be added again when its page comes back.
		container.removeView((View) object);
	}
}
