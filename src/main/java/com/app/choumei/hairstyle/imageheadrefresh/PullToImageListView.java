/*
 * A ListView whose first header is an image panel that grows when the user drags down and shrinks
 * back on release, with a hidden pull-to-refresh header below it and a hidden load-more footer.
 * Both are hidden by negative padding. onTouchEvent sets the refresh header's padding and the
 * panel's height. onScroll measures how far the panel has scrolled off the top into tempScrollY,
 * which the touch code reads. A refresh or load-more calls the OnRefreshListener;
 * finshRefreshOrLoadOver later hides both views again through mHandler. The context must be an
 * Activity, and setHeaderView must run before any touch or scroll, because it creates the refresh
 * and footer views; setBlockBg supplies headBitmap, which setHeaderView reads.
 */
package com.app.choumei.hairstyle.imageheadrefresh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.util.DensityUtil;
import com.app.choumei.hairstyle.util.ImageBlurUtil;
import com.app.choumei.hairstyle.util.createBitmap;

/**
 * Listens to its own scroll events and forwards each one to the listener stored by
 * setOnScrollListener.
 */
public class PullToImageListView extends ListView implements
		AbsListView.OnScrollListener {
	private static final String TAG = "PullToZoomListView";
	private static final int INVALID_VALUE = -1;
	private ImageView mHeaderImage;
	private ImageView mHeaderImageBg;
	private View mHeaderRefresh;
	/**
	 * Pointer whose Y position drives the header zoom; -1 when no drag is active.
	 */
	int mActivePointerId = INVALID_VALUE;
	private FrameLayout mHeaderContainer;
	/**
	 * Resting height of the header container, the base for every scale and translateY calculation.
	 */
	private int mHeaderHeight;
	private AbsListView.OnScrollListener mOnScrollListener;
	private int mScreenHeight;
	/**
	 * The next three fields are set back to -1 by reset() after each release.
	 */
	float mLastMotionY = INVALID_VALUE;
	float mLastScale = INVALID_VALUE;
	private ScalingRunnalable mScalingRunnalable;
	float mMaxScale = INVALID_VALUE;
	private ImageView mShadow;
	private View mTitleAlpha;
	private int mTransparent = 0;
	private boolean RfreshOver;
	/**
	 * True while a header refresh is showing; cleared by mHandler, by onScroll, or by a drag back
	 * into the header area.
	 */
	private boolean RefreshNow;
	private boolean RefreshPerp;
	ProgressBar title_progressBar;
	TextView title_tv;
	private View TopAlphaTitle;
	private View CanTranView;
	private Bitmap headBitmap;
	private View refreshHeadPsg;
	private View loadFootPsg;
	/**
	 * Measured height of the refresh header; top padding of minus this value hides it.
	 */
	private int refreshHeadHeight;
	private int loadFootHeight;
	/**
	 * Last translateY from onScroll: how many pixels of the header are scrolled off the top,
	 * negative while the header is zoomed.
	 */
	private float tempScrollY;
	private RelativeLayout blockView;
	private View titleAlpha;
	/**
	 * Blocks a second load-more until mHandler clears it.
	 */
	private boolean isLoadingMore = false;
	private int REFRESH = 1;
	private int LOAD = 2;
	private ImageView headImageBlockbg;
	/**
	 * Previous translateY, compared in onScroll to tell the scroll direction.
	 */
	private float tempY = 0;
	int i = 0;
	/**
	 * Y position where the finger first went below the header's resting bottom, or -1.
	 */
	private int downY = -1;
	private float mInterceptDownY;
	/**
	 * Finger travel below the header since downY; it moves the refresh header's padding.
	 */
	private int diff;
	private Context mContext;

	public PullToImageListView(Context context) {
		super(context);
		init(context);
		this.mContext = context;
	}

	public PullToImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		this.mContext = context;
	}

	public PullToImageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		this.mContext = context;
	}

	

	public int getmHeaderHeight() {
		return mHeaderHeight;
	}

	/**
	 * Replaces the container's layout params with new AbsListView params of the given height. The
	 * width comes from DensityUtil.dip2px applied to -1.
	 */
	public void setmHeaderHeight(int mHeaderHeight) {
		this.mHeaderHeight = mHeaderHeight;
		LayoutParams lp = new AbsListView.LayoutParams(
				DensityUtil.dip2px(mContext, -1), mHeaderHeight);
		getHeaderContainer().setLayoutParams(lp);
	}

	public void setTopAlpha(View headLayout) {
		this.TopAlphaTitle = headLayout;
	}

	/**
	 * Only starts the shrink animation when the header is at or above its resting height; the
	 * animation runs for 200 ms.
	 */
	private void endScraling() {
		if (mHeaderContainer.getBottom() >= mHeaderHeight) {
			mScalingRunnalable.startAnimation(200L);
		}
	}

	/**
	 * The cast to Activity means any other kind of Context fails here.
	 */
	@SuppressLint("NewApi")
	private void init(Context context) {

		headImageBlockbg = new ImageView(context);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		this.mScreenHeight = displayMetrics.heightPixels;
		this.mHeaderContainer = new FrameLayout(context);
		this.mHeaderImage = new ImageView(context);
		this.mHeaderImageBg = new ImageView(context);
		int screenWidth = displayMetrics.widthPixels;
		// Header starts at 16:9 of screen width, e.g. 1080 px wide gives 1080 / 16 * 9 = 607.5,
		// stored as 607.
		setHeaderViewSize(screenWidth, (int) (screenWidth / 16.0f * 9.0f));

		mShadow = new ImageView(context);
		FrameLayout.LayoutParams headerImageLP = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		headerImageLP.gravity = Gravity.CENTER;
		mShadow.setLayoutParams(headerImageLP);

		// Later children draw on top, so the blurred copy covers the image and the shadow covers
		// both.
		mHeaderContainer.addView(mHeaderImage);
		mHeaderContainer.addView(mHeaderImageBg);
		mHeaderContainer.addView(mShadow);

		mHeaderRefresh = inflate(getContext(),
				R.layout.activity_title, null);
		FrameLayout.LayoutParams locallVt = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		mHeaderRefresh.getMeasuredHeight();
		mHeaderRefresh.setLayoutParams(locallVt);
		this.mScalingRunnalable = new ScalingRunnalable();
		// Goes to super because setOnScrollListener is overridden here to store the outside
		// listener instead.
		super.setOnScrollListener(this);

	}

	private void onSecondaryPointerUp(MotionEvent event) {
		// Shifting the action right by 8 bits yields the pointer index of a pointer event.
		int pointerIndex = event.getAction() >> 8;
		// the active pointer went up: continue with the first pointer
		if (event.getPointerId(pointerIndex) == this.mActivePointerId
				&& pointerIndex != 0) {
			this.mLastMotionY = event.getY(0);
			this.mActivePointerId = event.getPointerId(0);
		}
	}

	/**
	 * With mLastMotionY at -1, the next zoom move takes its start Y from that event.
	 */
	private void reset() {
		this.mActivePointerId = INVALID_VALUE;
		this.mLastMotionY = INVALID_VALUE;
		this.mMaxScale = INVALID_VALUE;
		this.mLastScale = INVALID_VALUE;
	}

	public ImageView getHeaderView() {
		return mHeaderImage;
	}

	public FrameLayout getHeaderContainer() {
		return mHeaderContainer;
	}

	public void setTitleItemViewAlpha(View view) {
		this.titleAlpha = view;
	}

	public void setTitleViewAlpha(View view) {
		this.mTitleAlpha = view;
	}

	/**
	 * Adds, in this order: the image container, the refresh header, then the footer. headBitmap
	 * comes from setBlockBg; without it only the plain image drawable is set.
	 */
	public void setHeaderView() {
		Drawable drawable = new BitmapDrawable(headBitmap);
		this.mHeaderImage.setImageDrawable(drawable);
		if (headBitmap != null) {
			// 设置背景的缩放类型
			this.mHeaderImageBg
					.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
			Drawable BluebitmapDrawable = ImageBlurUtil
					.BoxBlurFilter(headBitmap);
			mHeaderImageBg.setImageDrawable(BluebitmapDrawable);
		}
		addHeaderView(mHeaderContainer);

		refreshHeadPsg = inflate(getContext(),
				R.layout.pull_to_zoom_activity_title, null);
		title_tv = (TextView) refreshHeadPsg.findViewById(R.id.head_tv);
		title_progressBar = (ProgressBar) refreshHeadPsg
				.findViewById(R.id.pb_item_head);
		title_progressBar.setVisibility(View.GONE);
		// 获取测量View 的高度
		refreshHeadPsg.measure(0, 0);
		refreshHeadHeight = refreshHeadPsg.getMeasuredHeight();
		// Top padding equal to minus its own height collapses the refresh header; a top padding of
		// 0 shows it in full.
		refreshHeadPsg.setPadding(0, -refreshHeadHeight, 0, 0);
		addHeaderView(refreshHeadPsg);

		loadFootPsg = inflate(getContext(),
				R.layout.pull_to_zoom_activity_title_foot, null);
		loadFootPsg.measure(0, 0);
		loadFootHeight = loadFootPsg.getMeasuredHeight();
		// The footer is hidden the same way, with bottom padding.
		loadFootPsg.setPadding(0, 0, 0, -loadFootHeight);
		addFooterView(loadFootPsg);

	}

	public void setCanTranslateView(View view) {
		this.CanTranView = view;
	}

	/**
	 * Stores the block view that onScroll shows and hides, then decodes and blurs the background.
	 */
	@SuppressLint("NewApi")
	public void setBlock(RelativeLayout blockView, int backGround) {
		this.blockView = blockView;
		setBlockBg(backGround);
	}

	@SuppressLint("NewApi")
	public void setBlockBg(int backGround) {
		// Height is half the header minus 5.6% of it, e.g. a 607 px header gives 303 - 33 = 270.
		RelativeLayout.LayoutParams imlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, mHeaderHeight / 2
						- (int) (mHeaderHeight * 0.056));
		headImageBlockbg
				.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
		headImageBlockbg.setLayoutParams(imlp);

		Bitmap bitmap = BitmapFactory.decodeResource(getContext()
				.getResources(), backGround);
		// Kept for setHeaderView and for the transparency checks in onScroll.
		this.headBitmap = bitmap;
		// 裁切bitmap
		int y = mHeaderHeight / 2 - (int) (mHeaderHeight * 0.194);
		Bitmap cutBitmap = createBitmap.CutBitmap(bitmap, y, this.getContext());
		Drawable BluebitmapDrawable = ImageBlurUtil.BoxBlurFilter(cutBitmap);
		headImageBlockbg.setImageDrawable(BluebitmapDrawable);
	}

	/**
	 * Takes the gesture from child rows only after the finger has moved more than 50 px vertically
	 * from where it went down, so short taps still reach the rows.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		float lastMotionY = mInterceptDownY;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mInterceptDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getY() - lastMotionY) > 50) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// A header height of 0 is replaced by the container's laid-out height.
		if (this.mHeaderHeight == 0) {
			// 下拉伸缩的最大高度
			this.mHeaderHeight = this.mHeaderContainer.getHeight();
		}
	}

	@SuppressLint("NewApi")
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 获取header头实时被遮住后的高度 也就是imageview到到屏幕顶端的距离
		float translateY = mHeaderHeight - mHeaderContainer.getBottom();
		Log.e("mmm", translateY + "==" + i++);
		if (headBitmap != null) {
			// Scrolling up, or holding still, makes the background see-through; scrolling back
			// down while 389 px or less is covered makes it opaque.
			if (translateY >= tempY) {
				createBitmap.setTransparentImageView(mHeaderImageBg, true);
			} else if (translateY != tempY && translateY <= 389.0f) {
				createBitmap.setTransparentImageView(mHeaderImageBg, false);
			} else if (translateY <= 0) {
				mTitleAlpha.getBackground().setAlpha(0);
				mHeaderImageBg.setAlpha(0);
			}
			tempY = translateY;
			// Within 20 px of the header being fully shown, calls createBitmap.setAlpha(0).
			if (translateY <= 20) {
				createBitmap.setAlpha(0);
			}
		}

		// Shows the block view past half the header plus 20 px and hides it at half or less, so
		// between these it keeps its state. E.g. a 607 px header shows it above 323 and hides it
		// at 303 or below.
		if (translateY > (mHeaderHeight / 2 + 20)
				&& getChildAt(getFirstVisiblePosition()) != null
				&& blockView != null) {
			blockView.setVisibility(View.VISIBLE);
		} else if (translateY <= (mHeaderHeight / 2) && blockView != null) {
			blockView.setVisibility(View.GONE);
		}
		// While the header is partly covered, the title view's content is scrolled to follow. Any
		// open refresh header is collapsed first.
		if (translateY > 0 && (translateY < mHeaderHeight)) {
			int imTY = (int) (1.0 * translateY);
			// 如果刷新状态下 拉动的时候 先还原pading 在执行scrollTo
			if (RefreshNow) {
				refreshHeadPsg.setPadding(0, -refreshHeadHeight, 0, 0);
				RefreshNow = false;
			}
			mHeaderRefresh.scrollTo(0, -imTY);
		} else {
			if (mHeaderImage.getScrollY() != 0) {
				mHeaderRefresh.scrollTo(0, 0);
			}
		}

		if (this.mOnScrollListener != null) {
			this.mOnScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);

		}
		// Saved last so onTouchEvent sees the latest scroll position.
		tempScrollY = translateY;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
		// When the list stops or flings with its last position visible, the footer is revealed and
		// load-more is called once until mHandler clears isLoadingMore.
		if (scrollState == SCROLL_STATE_IDLE
				|| scrollState == SCROLL_STATE_FLING) {
			int lastVisiblePosition = getLastVisiblePosition();
			if (lastVisiblePosition == getCount() - 1 && !isLoadingMore) {
				isLoadingMore = true;
				loadFootPsg.setPadding(0, 0, 0, 0);
				setSelection(getCount());
				LoadMore();
			}

			getFirstVisiblePosition();
		}

	}

	@SuppressLint("NewApi")
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		// 4 is the value of ACTION_OUTSIDE, handled like a down.
		case 4:
			int height = mHeaderHeight - (int) ev.getY();
			if (height < 0) {
				// downY is recorded here for touches below the header, otherwise on the first
				// move below it. diff in ACTION_MOVE is measured from it.
				downY = (int) ev.getY();
			} else {
				downY = INVALID_VALUE;
			}
			// Stops a running shrink so the new drag controls the height.
			if (!mScalingRunnalable.isFinished()) {
				mScalingRunnalable.abortAnimation();
			}
			mLastMotionY = ev.getY();
			mActivePointerId = ev.getPointerId(0);
			// Both operands are int, so this is integer division: a 1920 px screen over a 607 px
			// header gives 3.
			mMaxScale = (mScreenHeight / mHeaderHeight > 1.0f) ? (mScreenHeight / mHeaderHeight)
					: 1;
			// Also integer division: a bottom of 607 over 607 gives 1, and any partly scrolled
			// header gives 0.
			mLastScale = mHeaderContainer.getBottom() / mHeaderHeight;
			break;
		case MotionEvent.ACTION_CANCEL:
			int pointerIndex = ev.getActionIndex();
			mLastMotionY = ev.getY(pointerIndex);
			mActivePointerId = ev.getPointerId(pointerIndex);
			break;
		// Re-reads the start Y from the active pointer; if that lookup throws, mLastMotionY keeps
		// its old value.
		case MotionEvent.ACTION_POINTER_DOWN:
			onSecondaryPointerUp(ev);
			try {
				mLastMotionY = ev.getY(ev.findPointerIndex(mActivePointerId));
			} catch (IllegalArgumentException e) {
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.e("mmm", tempScrollY + "=======" + ((int) ev.getY() - downY)
					+ "======" + refreshHeadPsg.getPaddingTop());
			// A fully revealed refresh header on release stays open with its progress bar, and
			// onHeaderRefresh fires only if no refresh is already running.
			if (refreshHeadPsg.getPaddingTop() >= 0) {
				Log.e("mmm", "加载的");
				refreshHeadPsg.setPadding(0, 0, 0, 0);
				title_progressBar.setVisibility(View.VISIBLE);
				if (!RefreshNow) {
					RefreshNow = true;
					Nowrefresh();
				}
			} else {
				Log.e("mmm", "不加载的");
				RefreshNow = false;
				refreshHeadPsg.setPadding(0, -refreshHeadHeight, 0, 0);
			}
			// The drag state is cleared before the shrink animation reads the container's bottom.
			reset();
			endScraling();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveheight = mHeaderHeight - (int) ev.getY();
			// Zero or less means the finger is at or below the header's resting bottom.
			if (moveheight <= 0) {
				createBitmap.setTransparentImageView(mHeaderImageBg, false);
				if (downY == INVALID_VALUE) {
					downY = (int) ev.getY();
				}
				diff = (int) ev.getY() - downY;
			} else {
				createBitmap.setTransparentImageView(mHeaderImageBg, true);
			}
			// touch到的位置超过HeaderContainer的bottom
			if (tempScrollY <= 0 && ev.getY() > mHeaderHeight && !RefreshNow) {
				// With the header fully shown, padding is -h/3 + diff/10. E.g. h = 150 and diff =
				// 600 give -50 + 60 = 10, which opens a refresh on release.
				title_progressBar.setVisibility(View.GONE);
				refreshHeadPsg.setPadding(0, -refreshHeadHeight / 3
						+ (int) (diff / 10), 0, 0);
				break;
			} else if (ev.getY() < mHeaderHeight) {
				refreshHeadPsg.setPadding(0, -refreshHeadHeight, 0, 0);
				RefreshNow = false;
				break;
			} else if (tempScrollY > 0
					&& refreshHeadPsg.getPaddingTop() > -refreshHeadHeight) {
				refreshHeadPsg
						.setPadding(0, -(refreshHeadHeight * 6) + diff, 0, 0);
				break;
			} else {
				// Zoom branch: reached when the finger is below the header and neither padding
				// branch above applied.
				int activeIndex = ev.findPointerIndex(mActivePointerId);
				if (activeIndex != -1) {
					if (mLastMotionY == INVALID_VALUE) {
						mLastMotionY = ev.getY(activeIndex);
					}

					if (mHeaderContainer.getBottom() >= mHeaderHeight) {

						ViewGroup.LayoutParams layoutParams = mHeaderContainer
								.getLayoutParams();
						// Moves halfway from the last scale toward the raw one. E.g. height 600,
						// bottom 600, last 1 and a 120 px move give raw 1.2 and scale 1.1.
						float scale = ((ev.getY(activeIndex) - mLastMotionY + mHeaderContainer
								.getBottom()) / mHeaderHeight - mLastScale)
								/ 2.0F + mLastScale;
						// Shrinking while at or below rest snaps the header to its resting height
						// and lets the list scroll normally.
						if (mLastScale <= 1.0D && scale < this.mLastScale) {
							layoutParams.height = mHeaderHeight;
							mHeaderContainer.setLayoutParams(layoutParams);
							return super.onTouchEvent(ev);
						}
						// The scale is clamped to between 1 and mMaxScale, and a height that
						// reaches the screen height is not applied.
						mLastScale = Math.min(Math.max(scale, 1.0f), mMaxScale);
						layoutParams.height = (int) (mHeaderHeight * mLastScale);
						if (layoutParams.height < mScreenHeight) {
							mHeaderContainer.setLayoutParams(layoutParams);
						}
						mLastMotionY = ev.getY(activeIndex);
						// Consumes the move so the list does not scroll while zooming.
						return true;
					}
				}
			}
		}
		return super.onTouchEvent(ev);
	}

	private void Nowrefresh() {
		prepareRefresh(REFRESH);
	}

	private void LoadMore() {
		prepareRefresh(LOAD);
	}

	/**
	 * Reuses the container's layout params when it has them and creates new AbsListView params
	 * otherwise. It also sets mHeaderHeight.
	 */
	public void setHeaderViewSize(int width, int height) {
		Object layoutParams = this.mHeaderContainer.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new AbsListView.LayoutParams(width, height);
		}
		((ViewGroup.LayoutParams) layoutParams).width = width;
		((ViewGroup.LayoutParams) layoutParams).height = height;
		this.mHeaderContainer
				.setLayoutParams((ViewGroup.LayoutParams) layoutParams);
		this.mHeaderHeight = height;
	}

	public void setOnScrollListener(
			AbsListView.OnScrollListener onScrollListener) {
		this.mOnScrollListener = onScrollListener;
	}

	public void setShadow(int rid) {
		mShadow.setBackgroundResource(rid);
	}

	/**
	 * prepareRefresh calls this listener with no null check, so it has to be set before a refresh
	 * or load-more can start.
	 */
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		listener = onRefreshListener;
	}

	/**
	 * Waits 500 ms on a new thread, then signals mHandler, which does the view changes on the
	 * thread that created this view.
	 */
	public void finshRefreshOrLoadOver() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					Thread.sleep(500);
					mHandler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	public interface OnRefreshListener {
		public void onLoadingMore();

		public void onHeaderRefresh();
	}

	OnRefreshListener listener;
	/**
	 * Any message hides both the refresh header and the footer and clears both busy flags.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			refreshHeadPsg.setPadding(0, -refreshHeadHeight, 0, 0);
			loadFootPsg.setPadding(0, 0, 0, -loadFootHeight);
			RefreshNow = false;
			isLoadingMore = false;
		}

	};

	/**
	 * LOAD calls onLoadingMore; any other tag calls onHeaderRefresh.
	 */
	public void prepareRefresh(int Tag) {
		if (Tag == LOAD) {
			listener.onLoadingMore();
		} else {
			listener.onHeaderRefresh();
		}
	}

	private final static int MAX_Y_OVERSCROLL_DISTANCE = 200;
	private int mMaxYOverscrollDistance;

	/**
	 * Converts 200 dp to pixels, e.g. density 3 gives 600.
	 */
	private void initBounceListView() {
		final DisplayMetrics metrics = getContext().getResources()
				.getDisplayMetrics();
		final float density = metrics.density;
		mMaxYOverscrollDistance = (int) (density * MAX_Y_OVERSCROLL_DISTANCE);
	}

	@SuppressLint("NewApi")
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Replaces the framework's vertical over-scroll limit with mMaxYOverscrollDistance, which
		// is 0 until initBounceListView sets it.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX,
				mMaxYOverscrollDistance, isTouchEvent);
	}

	/**
	 * Quintic ease-out: returns 1 + (t - 1)^5, e.g. 0 at t = 0, 0.96875 at t = 0.5 and 1 at t = 1.
	 */
	private static final Interpolator sInterpolator = new Interpolator() {
		public float getInterpolation(float input) {
			float f = input - 1.0F;
			return 1.0F + f * (f * (f * (f * f)));
		}
	};

	/**
	 * Shrinks the header back to rest by posting itself to the view until the scale reaches 1.
	 */
	class ScalingRunnalable implements Runnable {
		long mDuration;
		boolean mIsFinished = true;
		float mScale;
		long mStartTime;

		ScalingRunnalable() {
		}

		public void abortAnimation() {
			this.mIsFinished = true;
		}

		public boolean isFinished() {
			return this.mIsFinished;
		}

		public void run() {
			if ((this.mIsFinished) || (this.mScale <= 1.0D))
				return;

			// Progress uses the current thread's running time, not wall-clock time. Past 1 the
			// interpolation exceeds 1, which pushes the scale below 1 and ends the loop.
			float progress = ((float) SystemClock.currentThreadTimeMillis() - (float) this.mStartTime)
					/ (float) this.mDuration;
			// E.g. start scale 1.5 at progress 0.5 gives 1.5 - 0.5 * 0.96875 = 1.016.
			float scale = this.mScale - (this.mScale - 1.0F)
					* PullToImageListView.sInterpolator.getInterpolation(progress);
			ViewGroup.LayoutParams layoutParams = PullToImageListView.this.mHeaderContainer
					.getLayoutParams();
			if (scale > 1.0F) {
				layoutParams.height = PullToImageListView.this.mHeaderHeight;
				layoutParams.height = (int) (scale * PullToImageListView.this.mHeaderHeight);
				PullToImageListView.this.mHeaderContainer
						.setLayoutParams(layoutParams);
				PullToImageListView.this.post(this);
				return;
			}
			// The last height above rest is left as set; only the finished flag changes.
			this.mIsFinished = true;
		}

		public void startAnimation(long duration) {
			this.mStartTime = SystemClock.currentThreadTimeMillis();
			this.mDuration = duration;
			// Float division, e.g. a bottom of 900 over a 600 px header gives 1.5.
			this.mScale = ((float) PullToImageListView.this.mHeaderContainer
					.getBottom() / PullToImageListView.this.mHeaderHeight);
			this.mIsFinished = false;
			PullToImageListView.this.post(this);
		}
	}

}
