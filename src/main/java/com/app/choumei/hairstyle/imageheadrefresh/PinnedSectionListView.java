/*
 * A ListView with a header whose chosen inner layout grows while the list is pulled down at its
 * top, and a footer that drives paging. Touch moves set that layout's LayoutParams height, kept
 * between its natural height and twice that, and release animates it back. When scrolling stops
 * with the last data row fully in view, the footer's progress row appears and the listener is
 * called; isLoading blocks further calls until CloseLoadMore. setHeadView must come before
 * setCanScrollHeadLayout, which searches the header for the layout.
 */
package com.app.choumei.hairstyle.imageheadrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 手艺人主页列表：带头部，在顶部下拉时头部中的可伸缩布局被拉高，松手回弹；
 * 滚到底部时显示"加载中"并通知加载下一页，CloseLoadMore 后才可再次加载。
 */
public class PinnedSectionListView extends ListView implements AbsListView.OnScrollListener {

	// How much the stretchable layout grows for a pull, and its limit as a multiple of its height.
	private static final float PULL_RATIO = 0.5f;
	private static final float MAX_STRETCH = 2.0f;
	/**
	 * Duration of the animation back to the natural height, in ms.
	 */
	private static final long BOUNCE_DURATION = 200;

	private View headView;
	private View scrollHeadLayout;
	private int scrollHeadHeight;
	/**
	 * Last touch Y, or -1 when no gesture is being tracked.
	 */
	private float lastY = -1;

	private LinearLayout footContainer;
	private View footContent;
	private boolean isLoading = false;
	private OnLoadListener onLoadListener;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFoot(context);
		// Its own scroll state is what triggers paging, so another setOnScrollListener call would
		// replace this and stop loads.
		super.setOnScrollListener(this);
	}

	// The footer is added before any adapter, and its content is hidden until a load starts.
	private void initFoot(Context context) {
		footContainer = new LinearLayout(context);
		footContainer.setGravity(Gravity.CENTER);
		LinearLayout content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		content.setPadding(0, padding, 0, padding);
		ProgressBar progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleSmall);
		content.addView(progressBar);
		TextView textView = new TextView(context);
		textView.setText("加载中...");
		textView.setPadding(padding, 0, 0, 0);
		content.addView(textView);
		content.setVisibility(View.GONE);
		footContainer.addView(content, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		footContent = content;
		// Not selectable and with no data object, so a tap on the footer is not an item click.
		addFooterView(footContainer, null, false);
	}

	public void setHeadView(View view) {
		headView = view;
		addHeaderView(view);
	}

	/**
	 * 设置头部中下拉时可伸缩的布局
	 */
	public void setCanScrollHeadLayout(int viewId) {
		// Without a header this is null, which turns stretching off in onTouchEvent.
		scrollHeadLayout = headView == null ? null : headView.findViewById(viewId);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		onLoadListener = listener;
	}

	/**
	 * 结束加载更多
	 */
	public void CloseLoadMore() {
		isLoading = false;
		footContent.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checked only once scrolling comes to rest, so a fling past the end triggers a load after
		// it settles.
		if (scrollState == SCROLL_STATE_IDLE && isAtBottom()) {
			startLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	// The last data row is fully in view; a list of only the header has nothing to page.
	private boolean isAtBottom() {
		// Adapter position of the last data row. For example, 1 header, 10 rows and 1 footer give
		// count 12 and last 10. If last is below the header count, there are no data rows.
		int last = getCount() - 1 - getFooterViewsCount();
		if (last < getHeaderViewsCount() || getLastVisiblePosition() < last) {
			return false;
		}
		// The child index is relative to the first visible position, and the row must end above
		// the bottom padding.
		View lastRow = getChildAt(last - getFirstVisiblePosition());
		return lastRow != null && lastRow.getBottom() <= getHeight() - getPaddingBottom();
	}

	void startLoad() {
		// A pending load or a missing listener drops the call, so scroll stops during a load do
		// not request the same page again.
		if (isLoading || onLoadListener == null) {
			return;
		}
		isLoading = true;
		footContent.setVisibility(View.VISIBLE);
		onLoadListener.onFootLoad();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollHeadLayout != null) {
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A MOVE with no DOWN seen starts from its own position, giving dy 0.
				if (lastY < 0) {
					lastY = ev.getY();
				}
				float dy = ev.getY() - lastY;
				lastY = ev.getY();
				// Pulling down at the top stretches the layout; once it is stretched, upward moves
				// shrink it too. The event is consumed so the list does not scroll at the same
				// time.
				if (isHeadFullyShown() && (dy > 0 || isStretched())) {
					stretchHead(dy);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastY = -1;
				if (isStretched()) {
					bounceHead();
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private boolean isHeadFullyShown() {
		return getFirstVisiblePosition() == 0 && getChildCount() > 0
				&& getChildAt(0).getTop() >= 0;
	}

	private boolean isStretched() {
		// scrollHeadHeight stays 0 until the first stretch records the natural height, so nothing
		// counts as stretched before then.
		return scrollHeadHeight > 0 && scrollHeadLayout.getLayoutParams().height > scrollHeadHeight;
	}

	private void stretchHead(float dy) {
		if (scrollHeadHeight == 0) {
			scrollHeadHeight = scrollHeadLayout.getHeight();
			if (scrollHeadHeight == 0) {
				return;
			}
		}
		ViewGroup.LayoutParams params = scrollHeadLayout.getLayoutParams();
		// A height of 0 or less (wrap or match) means no stretch yet, so the recorded natural
		// height is the start.
		int current = params.height > 0 ? params.height : scrollHeadHeight;
		// The layout grows by half the finger distance. For example, natural height 300 and a 100
		// px pull give 350, and the result stays within 300..600.
		int height = (int) (current + dy * PULL_RATIO);
		params.height = Math.max(scrollHeadHeight,
				Math.min(height, (int) (scrollHeadHeight * MAX_STRETCH)));
		scrollHeadLayout.setLayoutParams(params);
	}

	private void bounceHead() {
		final ViewGroup.LayoutParams params = scrollHeadLayout.getLayoutParams();
		// Animates from the current height back to the recorded natural height, writing into the
		// same LayoutParams object.
		ValueAnimator animator = ValueAnimator.ofInt(params.height, scrollHeadHeight);
		animator.setDuration(BOUNCE_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				params.height = (Integer) animation.getAnimatedValue();
				scrollHeadLayout.setLayoutParams(params);
			}
		});
		animator.start();
	}

	public interface OnLoadListener {
		void onFootLoad();
	}
}
