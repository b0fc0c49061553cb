/*
 * A ViewPager for pages that zoom. When the base class throws IllegalArgumentException while
 * deciding whether to intercept a touch, it returns false instead of throwing, so a pinch cannot
 * crash the pager.
 */
package com.app.choumei.hairstyle.imagehandle;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * 放PhotoView的ViewPager：缩放手势中ViewPager可能抛出IllegalArgumentException，这里吞掉。
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// A pointer index from a finished pinch.
			return false;
		}
	}
}
