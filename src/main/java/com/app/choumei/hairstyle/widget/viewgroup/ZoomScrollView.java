/*
 * Horizontal strip of views that shrink with their distance from the middle and snap into the
 * middle once scrolling ends. The views are registered with setChildViews and read back by index
 * from the recycler, and zoomChildren rescales them after each layout and scroll. A finger lift, a
 * cancel or smoothScrollViewToIndex starts waitForStop, which polls scrollX until it stops
 * changing. onScrollStop then snaps the nearest view to the centre and polls again; the listener
 * hears the index only when a stop finds that view already centred.
 */
package com.app.choumei.hairstyle.widget.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 横向滑动的图片组：子view离中心越远缩得越小，停止滑动后把最近的子view滚到中间，
 * 并通知其序号。
 */
public class ZoomScrollView extends HorizontalScrollView {

	// Scale of a child one child-width or more away from the centre.
	private static final float MIN_SCALE = 0.85f;
	// Interval of the check for the end of a scroll, in ms.
	private static final int STOP_CHECK_DELAY = 50;

	private ViewRecycler recycler = new ViewRecycler();
	private int childCount;
	private OnScrollChangeListener scrollChangeListener;
	/**
	 * -1 marks that there is no sample yet, so the first check after waitForStop only records
	 * scrollX.
	 */
	private int lastScrollX = -1;

	public ZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置可缩放的子view，须已在本控件的内容布局中
	 */
	public void setChildViews(View[] views) {
		childCount = views.length;
		recycler.getCount(childCount);
		for (int i = 0; i < childCount; i++) {
			recycler.addActiveView(i, views[i]);
		}
		zoomChildren();
	}

	public void setScrollChangeListener(OnScrollChangeListener listener) {
		scrollChangeListener = listener;
	}

	/**
	 * 把第index个子view滚到中间
	 */
	public void smoothScrollViewToIndex(final int index) {
		if (index < 0 || index >= childCount) {
			return;
		}
		// A width of 0 means there has been no layout yet; the call re-posts itself until there is
		// one.
		if (getWidth() == 0) {
			// Not laid out yet: the children have no position.
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollViewToIndex(index);
				}
			});
			return;
		}
		smoothScrollTo(scrollXForIndex(index), 0);
		waitForStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			waitForStop();
		}
		return handled;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		zoomChildren();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		zoomChildren();
	}

	private void waitForStop() {
		lastScrollX = -1;
		// Removing the pending check first keeps a single polling loop, even when a new touch or
		// snap restarts it.
		removeCallbacks(stopCheck);
		postDelayed(stopCheck, STOP_CHECK_DELAY);
	}

	// The scroll has ended once scrollX stays the same between two checks.
	private Runnable stopCheck = new Runnable() {
		@Override
		public void run() {
			// Checks run 50 ms apart, so a stop is reported no sooner than 100 ms after
			// waitForStop.
			if (getScrollX() == lastScrollX) {
				onScrollStop();
			} else {
				lastScrollX = getScrollX();
				postDelayed(this, STOP_CHECK_DELAY);
			}
		}
	};

	private void onScrollStop() {
		int index = centerViewIndex();
		if (index < 0) {
			return;
		}
		int target = scrollXForIndex(index);
		if (target != getScrollX()) {
			smoothScrollTo(target, 0);
			waitForStop();
		} else if (scrollChangeListener != null) {
			scrollChangeListener.OnScrollChange(index);
		}
	}

	/**
	 * 中心离本控件中心最近的子view的序号，没有子view时为-1
	 */
	int centerViewIndex() {
		int center = getScrollX() + viewportCenter();
		int nearest = -1;
		int nearestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < childCount; i++) {
			int distance = Math.abs(childCenter(recycler.getActiveView(i)) - center);
			// The strict comparison gives a tie to the lower index.
			if (distance < nearestDistance) {
				nearest = i;
				nearestDistance = distance;
			}
		}
		return nearest;
	}

	// The scroll position that centres the child, kept within the scroll range so a snap always
	// ends.
	private int scrollXForIndex(int index) {
		int x = childCenter(recycler.getActiveView(index)) - viewportCenter();
		int range = 0;
		if (getChildCount() > 0) {
			// Example: content 1000 wide in a viewport 400 wide gives a range of 600; a first
			// child centred at 100 wants 100 - 200 = -100 and gets 0.
			range = Math.max(0, getChildAt(0).getWidth()
					- (getWidth() - getPaddingLeft() - getPaddingRight()));
		}
		return Math.max(0, Math.min(x, range));
	}

	private int viewportCenter() {
		// Example: a width of 400 with padding 20 on each side gives 20 + 360 / 2 = 200.
		return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
	}

	// Centre of a child in the scrolled content, whose container is this view's only child.
	private int childCenter(View child) {
		int left = child.getLeft();
		// Only one level of nesting is added, so the registered views are expected as direct
		// children of the container.
		if (child.getParent() != this && getChildCount() > 0) {
			left += getChildAt(0).getLeft();
		}
		return left + child.getWidth() / 2;
	}

	private void zoomChildren() {
		int center = getScrollX() + viewportCenter();
		for (int i = 0; i < childCount; i++) {
			View child = recycler.getActiveView(i);
			int width = child.getWidth();
			// Views not laid out yet have width 0 and keep their scale until a later layout.
			if (width == 0) {
				continue;
			}
			// Example: a child 200 wide and 100 from the centre gets offset 0.5 and scale 1 - 0.15
			// × 0.5 = 0.925; at 200 or more away it stays at 0.85.
			float offset = Math.min(1f, Math.abs(childCenter(child) - center) / (float) width);
			float scale = 1f - (1f - MIN_SCALE) * offset;
			child.setScaleX(scale);
			child.setScaleY(scale);
		}
	}

	public interface OnScrollChangeListener {
		void OnScrollChange(int centerViewIndex);
	}
}
