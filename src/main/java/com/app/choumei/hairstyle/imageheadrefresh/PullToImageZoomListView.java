/*
 * A ListView whose first header is a FrameLayout stacking a blurred image, a main image and a
 * shadow. Dragging down at the top stretches that header, and a self-posting runnable eases it
 * back to rest height on release. Scroll callbacks turn the header's scrolled-off distance
 * (ScrollY) into fades of a caller-supplied title view and the head image, and into a parallax
 * shift of both images. Releasing a downward pull, or reaching the last row, calls
 * OnRefreshLoadListener; the caller then calls CloseRefreshOrLoading, whose Handler resets the
 * busy flags and hides the footer. setListHeadImage, setHeaderView (after the caller adds a fourth
 * child to the container) and setAlpaHeadTitleView must run before the user touches or scrolls the
 * list.
 */
package com.app.choumei.hairstyle.imageheadrefresh;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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
import com.app.choumei.hairstyle.util.ImageBlurUtil;
import com.app.choumei.hairstyle.util.ImageUtils;
import com.app.choumei.hairstyle.util.createBitmap;

/**
 * Registers itself as the list's scroll listener in init and forwards each scroll callback to the
 * listener passed to setOnScrollListener.
 */
public class PullToImageZoomListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = "PullToZoomListView";

    /**
     * 头部图片高度
     */
    private int mHeaderHeight;

    /**
     * 头部图片容器
     */
    private FrameLayout mHeaderContainer;
    private ImageView mShadow;//阴影层

    /**
     * 头部图片
     */
    private ImageView mHeaderImage;//顶部图片
    private ImageView mImageBlur;//模糊顶部图
    /**
     * 屏幕高度
     */
    private int mScreenHeight;

    private Drawable mHeadDrawable;//顶部图
    /**
     * Header rest height minus the container's current bottom. It is positive when the header is
     * scrolled up, for example 600 - 450 = 150, and negative when the header is stretched below
     * its rest height.
     */
    private float ScrollY;//滑动距离
    private Drawable mDrawableBlur;


    /**
     * 缩放动画
     */
    private ScalingRunnalable mScalingRunnalable;
    /**
     * Y of the last ACTION_DOWN; on MOVE and UP it gives the pull distance and direction since the
     * finger went down.
     */
    private float DownY;
    private OnScrollListener mOnScrollListener;
    /**
     * Pointer whose movement drives the stretch; reset() sets it back to INVALID_POINTER.
     */
    int mActivePointerId = INVALID_POINTER;
    /**
     * -1 marks these three values as unset; MOVE reseeds mLastMotionY when it finds the marker.
     */
    float mLastMotionY = -1.0f;
    float mLastScale = -1.0f;
    /**
     * Upper bound for the stretch scale, screen height over header height.
     */
    float mMaxScale = -1.0f;
    private Context mContext;
    private static final int INVALID_POINTER = -1;
    private View alpaHeadTitleView;


    private View headerView;//顶部标题栏
    private RelativeLayout rl_pro_title;
    private TextView tv_pro_title;
    private ProgressBar pb_item_head;
    private RelativeLayout relativeLayout;
    private RelativeLayout loadFootView;
    /**
     * ScrollY from the previous onScroll call, compared with the new value to tell the scroll
     * direction.
     */
    private float tempY;//透明度递变临时量
    private OnRefreshLoadListener listener;
    /**
     * Set once from the first non-zero visibleItemCount plus one.
     */
    private int visibleItemFrist;//拉取更多时顶部title渐进透明的可见项临界值
    private boolean isFristShow;//判断头部透明度刷新初始状态量

    /**
     * Each constructor runs init with the passed context, which must be an Activity because init
     * casts it.
     */
    public PullToImageZoomListView(Context context) {
        super(context);
        this.init(context);
        mContext = context;
    }

    public PullToImageZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
        mContext = context;
    }

    public PullToImageZoomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
        mContext = context;
    }

    public int getmHeaderHeight() {
        return mHeaderHeight;
    }

    /**
     * Replaces the container's layout params with fresh AbsListView params of full width and the
     * given height.
     */
    public void setmHeaderHeight(int mHeaderHeight) {
        this.mHeaderHeight = mHeaderHeight;
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, mHeaderHeight);
        this.getHeaderContainer().setLayoutParams(lp);
    }

    /**
     * Starts the 200 ms spring-back only while the header bottom is at or below its rest height,
     * that is when it is stretched or exactly at rest.
     */
    private void endScraling() {
        if (mHeaderContainer.getBottom() >= mHeaderHeight) {
            mScalingRunnalable.startAnimation(200L);
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void init(Context context) {
        isFristShow = false;
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        mScreenHeight = localDisplayMetrics.heightPixels;//获取手机屏幕高度

        mHeaderContainer = new FrameLayout(context);
        mHeaderImage = new ImageView(context);
        mImageBlur = new ImageView(context);
        // A 16:9 header; a width of 1080 gives 9 * 67.5 = 607.5, truncated to 607.
        int headViewHeight = (int) (9.0F * (localDisplayMetrics.widthPixels / 16.0F));
        this.setHeaderViewSize(localDisplayMetrics.widthPixels, headViewHeight);
        mShadow = new ImageView(context);
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT);


        // init runs inside the constructor, so mDrawableBlur is still null here; setHeaderView
        // applies the blur later.
        mImageBlur.setBackground(mDrawableBlur);
        params.gravity = Gravity.CENTER;
        mShadow.setLayoutParams(params);

        // Add order sets the stacking: blur at the bottom, then the image, then the shadow, at
        // indices 0 to 2, so a caller's view lands at index 3.
        mHeaderContainer.addView(mImageBlur);
        mHeaderContainer.addView(mHeaderImage);
        mHeaderContainer.addView(mShadow);
        mScalingRunnalable = new ScalingRunnalable();
        // Calls super because the overridden setOnScrollListener only stores the listener and
        // would not register this view.
        super.setOnScrollListener(this);
    }

    /**
     * action >> 8 yields the pointer index. If the pointer at that index is the active one and is
     * not at index 0, tracking moves to pointer 0 and its Y.
     */
    private void onSecondaryPointerUp(MotionEvent event) {
        int pointerIndex = event.getAction() >> 8;
        int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId && pointerIndex != 0) {
            mLastMotionY = event.getY(0);
            mActivePointerId = event.getPointerId(0);
        }
    }

    /**
     * Returns the tracking fields to their unset markers, so the next gesture starts without stale
     * deltas or scales.
     */
    private void reset() {
        mActivePointerId = INVALID_POINTER;
        mLastMotionY = -1.0f;
        mMaxScale = -1.0f;
        mLastScale = -1.0f;
    }

    /**
     * 设置头部图片及其模糊图
     */
    public void setListHeadImage(int imgid) {
        BitmapFactory.Options opts1 = new BitmapFactory.Options();
        opts1.inSampleSize = 8;
        Bitmap bitm = BitmapFactory.decodeResource(getContext().getResources(),
                imgid);
        // The compressed bitmap backs both the sharp drawable and the blurred copy.
        Bitmap bitm1 = ImageUtils.compressImage(bitm);

        // The blurred drawable is only shown once setHeaderView runs.
        mDrawableBlur = ImageBlurUtil.BoxBlurFilter(bitm1);
        mHeadDrawable = new BitmapDrawable(bitm1);
        mHeaderImage.setImageDrawable(mHeadDrawable);
    }

    public ImageView getHeaderView() {
        return mHeaderImage;
    }

    public FrameLayout getHeaderContainer() {
        return mHeaderContainer;
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public void setHeaderView() {
        if (mDrawableBlur != null) {
            mImageBlur.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageBlur.setImageDrawable(mDrawableBlur);
        }
        // Needs a RelativeLayout added as the container's fourth child; the three children from
        // init fill indices 0 to 2.
        relativeLayout = (RelativeLayout) mHeaderContainer.getChildAt(3);

        rl_pro_title = (RelativeLayout) relativeLayout.findViewById(R.id.rl_pro_title);
        // The title row starts fully transparent; the touch handling fades it in.
        rl_pro_title.setAlpha(0.f);
        tv_pro_title = (TextView) relativeLayout.findViewById(R.id.tv_pro_title);
        pb_item_head = (ProgressBar) relativeLayout.findViewById(R.id.pb_item_head);

        loadFootView = (RelativeLayout) View.inflate(getContext(), R.layout.activity_refresh_title_foot, null);
        // A bottom padding of -185 px hides the footer. Load-more sets the padding to 0 to show
        // it, and the Handler hides it again.
        loadFootHeight = 185;
        loadFootView.setPadding(0, 0, 0, -loadFootHeight);
        this.addHeaderView(mHeaderContainer);
        this.addFooterView(loadFootView);

    }

    /**
     * Always returns false, so the list never takes touches from its children here; stretching is
     * handled in onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        action = action & MotionEvent.ACTION_MASK;

        float deltaY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                deltaY = ev.getY() - deltaY;
                if (Math.abs(deltaY) > 100) {

                }
                break;
        }
        return false;
    }

    /**
     * Fallback in case no height was set; init normally sets mHeaderHeight already.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderHeight == 0) {
            mHeaderHeight = mHeaderContainer.getHeight();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        ScrollY = mHeaderHeight - mHeaderContainer.getBottom();
        // Runs once, on the first callback that reports visible rows.
        if (!isFristShow && visibleItemCount != 0) {
            visibleItemFrist = visibleItemCount + 1;
            isFristShow = true;
        }
        // Passes true to the title fade while the header moves further up, and false when ScrollY
        // changed the other way.
        if (ScrollY > 0 && ScrollY > tempY) {
            if (alpaHeadTitleView != null) {
                createBitmap.setBgTransparentImageView(alpaHeadTitleView.getBackground(), true, ScrollY);
            }
        } else if (ScrollY != tempY) {
            if (alpaHeadTitleView != null) {
                createBitmap.setBgTransparentImageView(alpaHeadTitleView.getBackground(), false, ScrollY);

            }
        }
        // Within 5 px of the top the title background becomes fully transparent; this needs
        // setAlpaHeadTitleView to have been called.
        if (ScrollY <= 5) {//渐进显示透明头视图
            alpaHeadTitleView.getBackground().setAlpha(0);


            if (mHeaderImage.getBackground() != null) {
                mHeaderImage.getBackground().setAlpha(255);
            }
        }
        // Fires when more rows are visible than at first and ScrollY has not changed since the
        // last call.
        if (visibleItemCount >= visibleItemFrist && tempY == ScrollY && alpaHeadTitleView != null) {
        	createBitmap.setBgTransparentImageView(alpaHeadTitleView.getBackground(), true, 1000);
        }

        tempY = ScrollY;
        // Parallax: both images shift by 65% of the scroll. ScrollY 200 gives scrollTo(0, -130),
        // which moves their content 130 px down.
        if (ScrollY > 0 && ScrollY < mHeaderHeight) {
            int xDistance = (int) (ScrollY * 0.65);
            mImageBlur.scrollTo(0, -xDistance);
            mHeaderImage.scrollTo(0, -xDistance);
        } else if (mHeaderImage.getScrollY() != 0) {
            //不在头部滑动范围内时,直接设置为原始位置
            mImageBlur.scrollTo(0, 0);
            mHeaderImage.scrollTo(0, 0);
        }
        // Forwarded only after this view has updated its own header state.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Busy flags stop repeated listener calls until the Handler clears them.
     */
    private boolean isLoadingMore = false;
    private boolean isRefresh = false;


    /**
     * Codes passed to prepareRefresh to choose the listener method.
     */
    private int LOAD = 1;
    private int REFRESH = 2;

    private int loadFootHeight;

    /**
     * When the list goes idle or starts a fling, it either starts load-more or, at the top with no
     * refresh running, hides the title row.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
            int lastVisibleItemPos = getLastVisiblePosition();
            int FristpHeader = getFirstVisiblePosition();
            if (ScrollY < 10) {
                // Requires setListHeadImage to have set mHeadDrawable.
                mHeadDrawable.setAlpha(255);
            }
            if (lastVisibleItemPos == getCount() - 1 && !isLoadingMore) {
                isLoadingMore = true;
                loadFootView.setPadding(0, 0, 0, 0);
                // Shows the footer and jumps past the last item so the footer comes into view;
                // getCount includes the header and footer.
                this.setSelection(this.getCount());
                prepareRefresh(LOAD);
            } else if (FristpHeader == 0 && !isRefresh) {
                rl_pro_title.setAlpha(0f);
            }
        }
    }

    @SuppressLint("NewApi")
    public boolean onTouchEvent(MotionEvent event) {
        // The first seven actions record gesture state; the event then always goes on to the
        // ListView for normal scrolling.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_OUTSIDE:
                DownY = event.getY();
                // A new touch stops a running spring-back so the finger takes over the height.
                if (!mScalingRunnalable.isFinished()) {
                    mScalingRunnalable.abortAnimation();
                }
                mLastMotionY = event.getY();
                mActivePointerId = event.getPointerId(0);
                // Both operands are ints, so the ratio is a whole number, for example 1920 / 607 =
                // 3.
                mMaxScale = mScreenHeight / mHeaderHeight;
                mLastScale = mHeaderContainer.getBottom() / mHeaderHeight;
                break;

            case MotionEvent.ACTION_MOVE:

                // A negative ScrollY means the header is stretched, and the fades run with false;
                // otherwise they run with true and the current ScrollY.
                if (ScrollY < 0) {
                    createBitmap.setHeadIamgeAlph(mHeadDrawable, false, ScrollY);
                    createBitmap.setBgTransparentImageView(alpaHeadTitleView.getBackground(), false, 0);
                    createBitmap.setHeadRelativeAlph(rl_pro_title, false, event.getY() - DownY);
                } else {
                    createBitmap.setHeadIamgeAlph(mHeadDrawable, true, ScrollY);
                    createBitmap.setBgTransparentImageView(alpaHeadTitleView.getBackground(), true, ScrollY);

                    createBitmap.setHeadRelativeAlph(rl_pro_title, true, event.getY() - DownY);
                }
                // findPointerIndex returns -1 once the tracked pointer has left the event.
                int activePointerIndex = event.findPointerIndex(mActivePointerId);
                if (activePointerIndex != -1) {
                    if (this.mLastMotionY == -1.0F) {
                        this.mLastMotionY = event.getY(activePointerIndex);
                    }
                    // Stretching happens only while the header is fully shown, with its bottom at
                    // or below rest height.
                    if (this.mHeaderContainer.getBottom() >= this.mHeaderHeight) {
                        ViewGroup.LayoutParams localLayoutParams = this.mHeaderContainer.getLayoutParams();
                        // The new scale moves halfway from the last scale toward (finger delta +
                        // bottom) / rest height, which damps the pull. With rest 600, bottom 600,
                        // scale 1 and a 120 px drag: (720/600 - 1) / 2 + 1 = 1.1, so the height
                        // becomes 660.
                        float f1 = ((event.getY(activePointerIndex) - this.mLastMotionY + this.mHeaderContainer.getBottom()) / this.mHeaderHeight - this.mLastScale)
                                / 2.0F + this.mLastScale;
                        // When pushed upward while at rest, the header is pinned to rest height
                        // and the event passes to the list so it scrolls normally.
                        if ((this.mLastScale <= 1.0D) && (f1 < this.mLastScale)) {
                            localLayoutParams.height = this.mHeaderHeight;
                            this.mHeaderContainer.setLayoutParams(localLayoutParams);
                            return super.onTouchEvent(event);
                        }
                        // The scale is clamped between 1 and mMaxScale, and a height is applied
                        // only while it stays below the screen height.
                        this.mLastScale = Math.min(Math.max(f1, 1.0F), this.mMaxScale);
                        localLayoutParams.height = ((int) (this.mHeaderHeight * this.mLastScale));
                        if (localLayoutParams.height < this.mScreenHeight) {
                            this.mHeaderContainer.setLayoutParams(localLayoutParams);
                        }
                        this.mLastMotionY = event.getY(activePointerIndex);
                    }
                    this.mLastMotionY = event.getY(activePointerIndex);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (ScrollY > -1 && mHeaderImage.getBackground() != null) {
                    mHeaderImage.getBackground().setAlpha(255);
                }
                // A downward release while stretched starts a refresh; isRefresh stops a second
                // one until the Handler runs.
                if (event.getY() > DownY && ScrollY < 0 && !isRefresh) {

                    isRefresh = true;
                    prepareRefresh(REFRESH);

                } else if (ScrollY > 5) {// pull to load more
                    int lastVisibleItemPos = getLastVisiblePosition();
                    if (lastVisibleItemPos == getCount() - 1 && !isLoadingMore) {
                        isLoadingMore = true;
                        loadFootView.setPadding(0, 0, 0, 0);
                        this.setSelection(this.getCount());
                        prepareRefresh(LOAD);
                    }
                }
                // State is cleared before the spring-back, which measures from the current
                // container bottom.
                reset();
                endScraling();
                break;

            case MotionEvent.ACTION_CANCEL:
                int index = event.getActionIndex();
                mLastMotionY = event.getY(index);
                mActivePointerId = event.getPointerId(index);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Retargets to pointer 0 if needed and rereads its Y. If the active pointer is
                // gone, getY throws, the exception is swallowed, and the previous Y stays.
                onSecondaryPointerUp(event);
                try {
                    mLastMotionY = event.getY(event.findPointerIndex(mActivePointerId));
                } catch (IllegalArgumentException e) {
                }
                break;

        }

        return super.onTouchEvent(event);
    }

    /**
     * 设置头部图片大小
     *
     * @param width  宽度
     * @param height 高度
     */
    public void setHeaderViewSize(int width, int height) {
        // Reuses existing params if any; init calls this before the container has params, so new
        // AbsListView params are made.
        Object localObject = this.mHeaderContainer.getLayoutParams();
        if (localObject == null) {
            localObject = new AbsListView.LayoutParams(width, height);
        }
        ((ViewGroup.LayoutParams) localObject).width = width;
        ((ViewGroup.LayoutParams) localObject).height = height;
        this.mHeaderContainer.setLayoutParams((ViewGroup.LayoutParams) localObject);
        this.mHeaderHeight = height;
    }

    /**
     * Only stores the listener; this view stays registered and forwards each callback.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    /**
     * Animates the header height from its stretched scale back to 1 by reposting itself on the
     * view's queue on each frame.
     */
    class ScalingRunnalable implements Runnable {
        long mDuration;
        boolean mIsFinished = true;
        float mScale;
        long mStartTime;

        ScalingRunnalable() {
        }

        public void abortAnimation() {
            mIsFinished = true;
        }

        public boolean isFinished() {
            return mIsFinished;
        }

        public void run() {
            // Stops when aborted or when there is nothing to shrink.
            if (mIsFinished || mScale <= 1.0) {
                return;
            }
            float f2 = (float) SystemClock.currentThreadTimeMillis();
            // Elapsed fraction of the duration, measured on the same clock that startAnimation
            // used.
            float f1 = (f2 - (float) mStartTime) / (float) mDuration;
            // Eases from mScale to 1; with mScale 1.5 and an interpolation of 0.5, the scale is
            // 1.25.
            float f3 = mScale - (float) ((mScale - 1.0) * sInterpolator.getInterpolation(f1));
            ViewGroup.LayoutParams localLayoutParams = mHeaderContainer.getLayoutParams();
            // Keeps reposting while the scale is above 1; at the end of the duration the
            // interpolation reaches 1, and the loop finishes.
            if (f3 > 1.0F) {
                localLayoutParams.height = mHeaderHeight;
                localLayoutParams.height = (int) (mHeaderHeight * f3);
                mHeaderContainer.setLayoutParams(localLayoutParams);
                post(this);
            } else {
                mIsFinished = true;
            }
        }

        public void startAnimation(long paramLong) {
            mStartTime = SystemClock.currentThreadTimeMillis();
            mDuration = paramLong;
            // Float division, so a bottom of 900 over a rest height of 600 gives 1.5.
            mScale = (float) mHeaderContainer.getBottom() / mHeaderHeight;
            mIsFinished = false;
            post(this);
        }
    }

    /**
     * 1 + (t - 1)^5 runs from 0 at t = 0 to 1 at t = 1, fast at first and then slowing; t = 0.5
     * gives 0.96875.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float paramAnonymousFloat) {
            float f = paramAnonymousFloat - 1.0F;
            return 1.0F + f * f * f * f * f;
        }
    };

    public void setShadow(int resid) {
        mShadow.setBackgroundResource(resid);
    }

    /**
     * The view must have a background; it starts fully transparent and the scroll callbacks fade
     * it.
     */
    public void setAlpaHeadTitleView(View alpaHeadTitleView) {
        this.alpaHeadTitleView = alpaHeadTitleView;//头部控件， rl_headview
        this.alpaHeadTitleView.getBackground().setAlpha(0);
    }

    public void setOnRefreshListener(OnRefreshLoadListener listener) {
        this.listener = listener;

    }

    /**
     * Built as the view is constructed, so it handles messages on that thread's looper. Any
     * message hides the title row and footer, restores the head image and clears both busy flags.
     */
    Handler mHandler = new Handler() {
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            rl_pro_title.setAlpha(0);//重置透明度
            loadFootView.setPadding(0, 0, 0, -loadFootHeight);
            if (mHeadDrawable != null) {
                mHeadDrawable.setAlpha(255);
            }
            isRefresh = false;
            isLoadingMore = false;
        }
    };

    /**
     * Waits 300 ms on a new thread, then posts to mHandler so the reset runs on the Handler's
     * thread.
     */
    public void CloseRefreshOrLoading() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                    mHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Any value other than LOAD is treated as a refresh; setOnRefreshListener must have been
     * called first.
     */
    public void prepareRefresh(int LOADorREFRESH) {
        if (LOADorREFRESH == LOAD) {
            listener.onLoadingMore();
        } else {
            listener.onHeaderRefresh();
        }
    }

    /**
     * Implemented by the caller, who must finish each request by calling CloseRefreshOrLoading.
     */
    public interface OnRefreshLoadListener {
        void onHeaderRefresh();

        void onLoadingMore();
    }
}
