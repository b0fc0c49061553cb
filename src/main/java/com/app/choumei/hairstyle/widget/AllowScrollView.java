/*
 * Vertical scroll view that reports scroll offsets to one listener and lets a second listener veto
 * touch interception event by event, so an inner view can keep a gesture. isScrollToBottom tells
 * whether the visible area reaches the end of the content.
 */
package com.app.choumei.hairstyle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可由外部决定是否拦截滑动的ScrollView，滚动时通知监听器。
 */
public class AllowScrollView extends ScrollView {

	private ScrollChangedListener scrollChangedListener;
	private ScrollFocusChangedListener scrollFocusChangedListener;

	public AllowScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(ScrollChangedListener listener) {
		scrollChangedListener = listener;
	}

	public void setOnScrollFocusChangedListener(ScrollFocusChangedListener listener) {
		scrollFocusChangedListener = listener;
	}

	/**
	 * 是否已滚动到底部
	 */
	public boolean isScrollToBottom() {
		// With no content there is nothing left to scroll, so the view counts as at the bottom.
		if (getChildCount() == 0) {
			return true;
		}
		// Example: scrollY 600 plus a view height of 400 reaches a child 1000 high, so this gives
		// true; padding is not subtracted here.
		return getScrollY() + getHeight() >= getChildAt(0).getHeight();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollChangedListener != null) {
			scrollChangedListener.scrollChange(l, t, oldl, oldt);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// false from the listener leaves the gesture to the inner view.
		if (scrollFocusChangedListener != null
				&& !scrollFocusChangedListener.focusChanged(ev)) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public interface ScrollChangedListener {
		void scrollChange(int l, int t, int oldl, int oldt);
	}

	public interface ScrollFocusChangedListener {
		/**
		 * @return false 时本控件不拦截该事件
		 */
		boolean focusChanged(MotionEvent ev);
	}
}
