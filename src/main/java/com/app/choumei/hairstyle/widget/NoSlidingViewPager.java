/*
 * Both touch hooks return false without calling the base class, so swipes do not move the pager.
 * Pages change only from code, such as through setCurrentItem.
 */
package com.app.choumei.hairstyle.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手指滑动的ViewPager，只由标签切换页面
 */
public class NoSlidingViewPager extends ViewPager {

	public NoSlidingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
