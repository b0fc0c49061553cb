/*
 * Reports each horizontal scroll position change to one optional listener after the base class has
 * handled it. The new and previous offsets are passed on unchanged.
 */
package com.app.choumei.hairstyle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 滚动时通知监听器的HorizontalScrollView
 */
public class AllowHorizontalScrollView extends HorizontalScrollView {

	private ScrollChangedListener scrollChangedListener;

	public AllowHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces any earlier listener; passing null stops the callbacks.
	 */
	public void setOnScrollChangedListener(ScrollChangedListener listener) {
		scrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollChangedListener != null) {
			scrollChangedListener.scrollChange(x, y, oldx, oldy);
		}
	}

	public interface ScrollChangedListener {
		void scrollChange(int x, int y, int oldx, int oldy);
	}
}
