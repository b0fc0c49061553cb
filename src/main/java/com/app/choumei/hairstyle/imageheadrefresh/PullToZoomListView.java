/*
 * Extends ListView with a header that zooms when pulled, plus a refresh header and a load-more
 * footer that are shown or hidden through their padding. onTouchEvent stretches the header
 * container while the finger drags below it, and ScalingRunnalable eases it back after release by
 * reposting itself. The drag distance in diff also reveals the refresh header, and releasing it
 * fully calls onHeaderRefresh. onScrollStateChanged calls onLoadingMore when the last row shows,
 * and finshRefreshOrLoadOver hides both indicators. The Context must be an Activity, setBlock
 * supplies the header bitmap, and setHeaderView must run before touch or scroll events because it
 * creates the refresh and footer views.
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

public class PullToZoomListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Marks "no pointer" and "no value yet" in the touch fields below; reset() puts all four back
     * to it.
     */
    private static final int INVALID_VALUE = -1;
    private Context mContext;
    ProgressBar title_progressBar;
    TextView title_tv;
    /**
     * mLastScale and mMaxScale are ratios of the header container's height to mHeaderHeight;
     * mLastMotionY is the last Y of the pointer whose id is held here.
     */
    int mActivePointerId = INVALID_VALUE;
    float mLastMotionY = INVALID_VALUE;
    float mLastScale = INVALID_VALUE;
    float mMaxScale = INVALID_VALUE;
    /**
     * Quintic ease-out, 1 + (t - 1)^5: t = 0 gives 0, t = 0.5 gives 1 - 0.03125 = 0.96875 and t =
     * 1 gives 1, so most of the shrink happens early in the bounce-back.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float paramAnonymousFloat) {
            float f = paramAnonymousFloat - 1.0F;
            return 1.0F + f * (f * (f * (f * f)));
        }
    };
    private int mTransparent=0;
    private FrameLayout mHeaderContainer;
    private ImageView mHeaderImage,mShadow,mHeaderImageBg;
    private AbsListView.OnScrollListener mOnScrollListener;
    /**
     * mHeaderHeight is the header container's resting height in pixels and the divisor for every
     * scale ratio; mScreenHeight caps how tall the stretched header may be.
     */
    private int mHeaderHeight,mScreenHeight;
    private ScalingRunnalable mScalingRunnalable;
    private View CanTranView;//可动的View
    private View titleAlpha;
    private View loadFootPsg,refreshHeadPsg;
    private View mTitleAlpha;
    private View headerView,mHeaderRefresh;
	
    /** 可拉伸的最大高度 */
    private int mMaxYOverscrollDistance;
    private static final String TAG = "PullToZoomListView";
    private static final int MAX_Y_OVERSCROLL_DISTANCE = 200;
    /**
     * Last header scroll offset from onScroll, read by onTouchEvent to choose between the refresh
     * branches and the zoom branch.
     */
    private float tempScrollY;
	private boolean isLoadingMore = false;
	private int REFRESH=1;
	private int LOAD=2;
	/**
	 * True from the release that starts a header refresh until the Handler or onScroll clears it,
	 * so a second release does not call onHeaderRefresh again.
	 */
	private boolean RefreshNow;
	private boolean RefreshPerp;
	private float tempY = 0;
	/**
	 * Y where the current drag crossed below the header, or -1 when not yet known; diff is the
	 * distance moved since then and drives the refresh header padding.
	 */
	private int downY=-1;
	private float mInterceptDownY;
	private int refreshHeadHeight;
	private int loadFootHeight;
	private RelativeLayout blockView;
	private ImageView headImageBlockbg;
	private boolean RfreshOver;
	private Bitmap headBitmap;
	private int diff;

    public int getmHeaderHeight() {
		return mHeaderHeight;
	}

	public PullToZoomListView(Context context) {
        super(context);
        init(context);//初始化背景大图
        this.mContext=context;
    }

	public PullToZoomListView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init(paramContext);//初始化大图头部文件
        this.mContext=paramContext;
    }

	public PullToZoomListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init(paramContext);//初始化大图头部
        this.mContext=paramContext;
    }

    public void setmHeaderHeight(int mHeaderHeight) {
		this.mHeaderHeight = mHeaderHeight;
		 // Width -1 is MATCH_PARENT; AbsListView.LayoutParams is used because the container sits
		 // in the list as a header view.
		 android.widget.AbsListView.LayoutParams headViewContainerLp = new AbsListView.LayoutParams(-1, mHeaderHeight);
    	getHeaderContainer().setLayoutParams(headViewContainerLp);
	}

	/**
	 * Starts the bounce-back only when the header is at least its resting height; run() then does
	 * nothing unless the recorded bottom/height ratio is above 1.
	 */
	private void endScraling() {
        if (this.mHeaderContainer.getBottom() >= this.mHeaderHeight)
            this.mScalingRunnalable.startAnimation(200L);
    }
    
    @SuppressLint("NewApi")
	private void init(Context paramContext) {
    	headImageBlockbg=new ImageView(paramContext);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((Activity)paramContext).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        this.mScreenHeight = localDisplayMetrics.heightPixels;
        this.mHeaderContainer = new FrameLayout(paramContext);
        this.mHeaderImage = new ImageView(paramContext);
        mHeaderImageBg = new ImageView(paramContext);//背景图片
        int screenWidth=localDisplayMetrics.widthPixels;
        // Starts the header at a 16:9 ratio of screen width, e.g. 1080 px wide gives 1080 / 16 * 9
        // = 607 px after the int cast.
        setHeaderViewSize(screenWidth,(int) (screenWidth / 16.0F * 9.0F));
        this.mShadow = new ImageView(paramContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1,-2);
        layoutParams.gravity=Gravity.CENTER;
        mShadow.setLayoutParams(layoutParams);
        
        // FrameLayout draws later children on top, so the blurred copy covers the sharp image and
        // the shadow covers both.
        this.mHeaderContainer.addView(this.mHeaderImage);
        this.mHeaderContainer.addView(mHeaderImageBg);//将高斯模糊效果的大图添加进去
        this.mHeaderContainer.addView(this.mShadow);
        //将标题布局转换成View
        mHeaderRefresh=View.inflate(getContext(), R.layout.activity_title, null);
        FrameLayout.LayoutParams localObject1=new FrameLayout.LayoutParams(-1,-1) ;
        mHeaderRefresh.getMeasuredHeight();//得到view的高度
        mHeaderRefresh.setLayoutParams(localObject1);
        
        this.mScalingRunnalable = new ScalingRunnalable();
        // Registers the list as its own scroll listener through super, because the overridden
        // setOnScrollListener only stores an outside listener, which onScroll and
        // onScrollStateChanged forward to.
        super.setOnScrollListener(this);
    }

	private void onSecondaryPointerUp(MotionEvent paramMotionEvent) {
        // 0xFF00 >> 8 extracts the pointer index of a pointer action; when that pointer is the
        // active one and is not index 0, tracking moves to the pointer at index 0 and its Y.
        int i = (0xFF00 & paramMotionEvent.getAction()) >> 8;
        if (paramMotionEvent.getPointerId(i) == this.mActivePointerId && i != 0) {
            this.mLastMotionY = paramMotionEvent.getY(0);
            this.mActivePointerId = paramMotionEvent.getPointerId(0);
        }
    }

    private void reset() {
        this.mActivePointerId = INVALID_VALUE;
        this.mLastMotionY = INVALID_VALUE;
        this.mMaxScale = INVALID_VALUE;
        this.mLastScale = INVALID_VALUE;
    }

    public ImageView getHeaderView() {
        return this.mHeaderImage;
    }

    public FrameLayout getHeaderContainer() {
        return this.mHeaderContainer;
    }

    @SuppressLint("NewApi")
	public void setTitleItemViewAlpha(View view){
    	titleAlpha=view;
    	Drawable drawable=titleAlpha.getBackground();
    	BitmapDrawable bd = (BitmapDrawable) drawable;
    	// The view's background must be a BitmapDrawable for this cast; it is replaced by a
    	// box-blurred Drawable made from that bitmap.
    	titleAlpha.setBackground(ImageBlurUtil.BoxBlurFilter(bd.getBitmap()));
    }
    public void setTitleViewAlpha(View view){
        this.mTitleAlpha=view;
    }
    
    public void setHeaderView() {
    	// headBitmap is set only by setBlockBg, so calling setBlock first gives the header its
    	// image and blurred background.
    	Drawable drawable=new BitmapDrawable(headBitmap);
    	mHeaderImage.setImageDrawable(drawable);
    	if(headBitmap!=null){
    		mHeaderImageBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        	Drawable drawable1=ImageBlurUtil.BoxBlurFilter(headBitmap);
        	mHeaderImageBg.setImageDrawable(drawable1);
    	}
    	// The zoom container is added first so the refresh header sits directly below it.
    	this.addHeaderView(this.mHeaderContainer);
      //初始化刷新头部布局
        refreshHeadPsg=View.inflate(getContext(), R.layout.idle_top_layout, null);
        title_tv=(TextView) refreshHeadPsg.findViewById(R.id.head_tv);
        title_progressBar=(ProgressBar) refreshHeadPsg.findViewById(R.id.pb_item_head);
        title_progressBar.setVisibility(View.GONE);
        // measure(0, 0) passes UNSPECIFIED specs to get the layout's natural height; a top padding
        // of minus that height hides it until a drag reduces it.
        refreshHeadPsg.measure(0, 0);
        refreshHeadHeight=refreshHeadPsg.getMeasuredHeight();
        refreshHeadPsg.setPadding(0, -refreshHeadHeight, 0, 0);
        addHeaderView(refreshHeadPsg);
      //初始化刷新头部布局
      
      //初始化加载更多布局用的Foot
      loadFootPsg=View.inflate(getContext(), R.layout.pull_to_zoom_activity_title_foot, null);
      loadFootPsg.measure(0, 0);
      loadFootHeight=loadFootPsg.getMeasuredHeight();
      // The footer is hidden the same way with a negative bottom padding; onScrollStateChanged
      // sets it to 0 when loading starts.
      loadFootPsg.setPadding(0, 0, 0, -loadFootHeight);
      addFooterView(loadFootPsg);
      //初始化加载更多布局用的Foot
    }
    
    public void setCanTranslateView(View view){
    	CanTranView=view;
    }
    
    @SuppressLint("NewApi")
	public void setBlock(RelativeLayout view,int id){
    	blockView=view;
    	setBlockBg(id);
    }
    
    @SuppressLint("NewApi")
	public void setBlockBg(int bgId){
        // Sizes the block background from the header height: 607 px gives 607 / 2 - (int) 33.99 =
        // 303 - 33 = 270 px, and the cut below uses 303 - (int) 117.76 = 186 px.
        RelativeLayout.LayoutParams blockBgParams=new RelativeLayout.LayoutParams(-1, mHeaderHeight/2-((int) (mHeaderHeight*0.056))); 
        headImageBlockbg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headImageBlockbg.setLayoutParams(blockBgParams);
        Bitmap bm=BitmapFactory.decodeResource(getContext().getResources(),bgId);
        // Keeps the decoded resource as headBitmap, which setHeaderView and onScroll check.
        headBitmap=bm;
        Drawable drawable=ImageBlurUtil.BoxBlurFilter(createBitmap.CutBitmap(bm, mHeaderHeight/2-((int) (mHeaderHeight*0.194)),getContext()));
        headImageBlockbg.setImageDrawable(drawable);
    }
    
    @Override
      public boolean onInterceptTouchEvent(MotionEvent ev) {
          // Never takes the down event, so children receive touches until the finger has moved
          // more than 50 px vertically from where it went down; from then on the list handles the
          // gesture.
          boolean intercept = false;
          switch (ev.getAction() & MotionEvent.ACTION_MASK) {
              case MotionEvent.ACTION_DOWN:
                  mInterceptDownY = ev.getY();
                  break;
              case MotionEvent.ACTION_MOVE:
                  float nowY = ev.getY();
                  float diffY = nowY - mInterceptDownY;
                  if (Math.abs(diffY) > 50) {
                      intercept = true;
                  }
                  break;
          }
          return intercept;
      }
    
    @Override
    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
        // Falls back to the laid-out container height only when no header height has been set.
        int i = this.mHeaderHeight;
        if (i == 0)
            this.mHeaderHeight = this.mHeaderContainer.getHeight();
    }
    
    @SuppressLint("NewApi")
	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	// How far the header has scrolled off the top: a 600 px header with container bottom 450
    	// gives 150; the value is negative while the header is stretched.
    	float tScrollY=mHeaderHeight-this.mHeaderContainer.getBottom();
    	Log.e("mmm", ""+tScrollY+";;;;;;;;"+firstVisibleItem+":"+mHeaderHeight+"===="+view.getY());
    	if(headBitmap!=null){
    		if(tScrollY<tempY&&(tScrollY==tempY||tScrollY>389)&&tScrollY<=0){
    			mTitleAlpha.getBackground().setAlpha(0);
    		}
    		
    		tempY=(tScrollY);
    		// Header not scrolled up: passes 0 to createBitmap.setAlpha and makes the blurred
    		// layer fully opaque.
    		if (tScrollY<=0) {
    			createBitmap.setAlpha(0);
    			mHeaderImageBg.setAlpha(1);
    		}
    	}
		// The two thresholds leave a gap: for a 600 px header the block shows above 320 px of
		// scroll and hides at 300 or less, so in between it keeps its state and does not flicker.
		if (tScrollY > mHeaderHeight / 2 + 20 && getChildAt(getFirstVisiblePosition())!=null && blockView!=null) {
			blockView.setVisibility(View.VISIBLE);
		}else if (tScrollY <= mHeaderHeight/2 && blockView!=null) {
			blockView.setVisibility(View.GONE);
		}
    	// While the header is partly scrolled away, mHeaderRefresh is shifted by the same amount,
    	// and a running refresh header is collapsed and its flag cleared.
    	if (tScrollY > 0 && tScrollY < mHeaderHeight) {
    		int tempY=(int) (tScrollY*1);
    		if(RefreshNow==true){
    			refreshHeadPsg.setPadding(0, -refreshHeadHeight,0, 0);
    			RefreshNow=false;
    		}
    		mHeaderRefresh.scrollTo(0,-tempY);
		}else {
			if (mHeaderImage.getScrollY()!=0) {
				mHeaderRefresh.scrollTo(0, 0);
			}
		}
    	if(mOnScrollListener!=null) mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        this.tempScrollY=tScrollY;
    }

    /**
     * 判断是否下啦到底部，进行加载更多操作
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
      if (mOnScrollListener != null) {
          mOnScrollListener.onScrollStateChanged(view, scrollState);
      }
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:// 空闲状态
            case OnScrollListener.SCROLL_STATE_FLING:
            	// getCount() includes header and footer views, so this holds once the footer row
            	// is visible; isLoadingMore blocks another call until finshRefreshOrLoadOver
            	// clears it.
            	int tempY=getLastVisiblePosition();
                if(tempY==getCount()-1&&!isLoadingMore){
                	isLoadingMore=true;
					// Shows the footer, jumps to the end so it is in view, then asks the listener
					// for more rows.
					loadFootPsg.setPadding(0, 0, 0, 0);
					setSelection(getCount());
                	LoadMore();
                }
                
                tempY=getFirstVisiblePosition();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }
    
    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
         switch (paramMotionEvent.getAction() & 0xFF) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_OUTSIDE: {
            	// Records downY only when the touch starts below the header; otherwise MOVE sets
            	// it the first time the finger crosses below.
            	if(mHeaderHeight-(int) paramMotionEvent.getY()<0 ){
            		downY = (int) paramMotionEvent.getY();
            	}else{
            		downY = INVALID_VALUE;
            	}
                if (!this.mScalingRunnalable.mIsFinished)
                    this.mScalingRunnalable.abortAnimation();
                this.mLastMotionY = paramMotionEvent.getY();
                this.mActivePointerId = paramMotionEvent.getPointerId(0);
                // Both ratios use int division before the float conversion: a 1920 px screen over
                // a 607 px header gives 3, which is above 1, so the cap becomes 10; a 607 px
                // bottom gives a last scale of 1, and anything shorter gives 0.
                this.mMaxScale = (this.mScreenHeight / this.mHeaderHeight);
                if (this.mMaxScale > 1)
                	this.mMaxScale = 10;
                this.mLastScale = (this.mHeaderContainer.getBottom() / this.mHeaderHeight);
                break;
            }
            case MotionEvent.ACTION_UP:
            	// Padding top at 0 or more means the drag pulled the refresh header fully out;
            	// releasing then locks it open, shows the progress bar and calls onHeaderRefresh
            	// once.
            	if (refreshHeadPsg.getPaddingTop()>=0 && !RefreshNow) {
            		Log.e("mmm", "加载的");
					refreshHeadPsg.setPadding(0,0,0,0);
					title_progressBar.setVisibility(View.VISIBLE);
					RefreshNow=true;
					Nowrefresh();
				}else if (!RefreshNow) {
					RefreshNow=false;
					refreshHeadPsg.setPadding(0,-refreshHeadHeight ,0,0);
				}
                // With mActivePointerId back at -1, later MOVE events skip the zoom branch until
                // the next DOWN.
                reset();
                endScraling();//头部回弹
                break;
            case MotionEvent.ACTION_CANCEL: {
                int i = paramMotionEvent.getActionIndex();
                this.mLastMotionY = paramMotionEvent.getY(i);
                this.mActivePointerId = paramMotionEvent.getPointerId(i);
                break;
            }
            case MotionEvent.ACTION_MOVE:{
            	//头部背景图片抓取替换
            	if(mHeaderHeight-(int) paramMotionEvent.getY()<=0){ 
            		createBitmap.setTransparentImageView(mHeaderImageBg,false);
            		if (downY == INVALID_VALUE)
            			downY = (int) paramMotionEvent.getY();
            		diff = (int) paramMotionEvent.getY() - downY;
            	}else{
            		createBitmap.setTransparentImageView(mHeaderImageBg,true);
            	}
            	//头部背景图片抓取替换
            	
            	if(tempScrollY<=0&&paramMotionEvent.getY()>mHeaderHeight&&RefreshNow==false){
            		title_progressBar.setVisibility(View.GONE);
            		refreshHeadPsg.setPadding(0, -refreshHeadHeight/3+diff/12, 0, 0);
            	}else if(paramMotionEvent.getY()<mHeaderHeight){
            		refreshHeadPsg.setPadding(0, -refreshHeadHeight, 0, 0);
            		RefreshNow=false;
            	}else if(tempScrollY>0&&refreshHeadPsg.getPaddingTop()>-refreshHeadHeight){//松开回弹
            		refreshHeadPsg.setPadding(0, 0+-refreshHeadHeight*6+diff, 0, 0);
            	}
            	else{
            		// Zoom branch, reached only when no refresh case applies and the active
            		// pointer is still in the event.
            		int i = paramMotionEvent.findPointerIndex(this.mActivePointerId);
                	
                    if (i != INVALID_VALUE) {
                        if (this.mLastMotionY == INVALID_VALUE)
                            this.mLastMotionY = paramMotionEvent.getY(i);
                        // No zoom while the header is partly scrolled off; only a fully shown
                        // header stretches.
                        if(this.mHeaderContainer.getBottom()<mHeaderHeight)
                        	break;
                            ViewGroup.LayoutParams localLayoutParams = this.mHeaderContainer.getLayoutParams();
                            // Moves the scale half-way toward the finger-based ratio: a 600 px
                            // header, bottom 600, last scale 1 and a 60 px drag give (660 / 600 -
                            // 1) / 2 + 1 = 1.05, a height of 630 px.
                            float f = ((paramMotionEvent.getY(i) - this.mLastMotionY + this.mHeaderContainer.getBottom()) / this.mHeaderHeight - this.mLastScale) / 2.0F + this.mLastScale;
                            if ((this.mLastScale > 1.0D) || (f >= this.mLastScale)) {
                                this.mLastScale = Math.min(Math.max(f, 1.0F), this.mMaxScale);
                                localLayoutParams.height = ((int) (this.mHeaderHeight * this.mLastScale));
                                // The new height is applied only while under the screen height,
                                // and returning true consumes the move so the list itself does not
                                // scroll.
                                if (localLayoutParams.height < this.mScreenHeight)
                                    this.mHeaderContainer.setLayoutParams(localLayoutParams);
                                this.mLastMotionY = paramMotionEvent.getY(i);
                                return true;
                            } else {
                                // Dragging up from resting scale snaps the container back to
                                // mHeaderHeight.
                                localLayoutParams.height = mHeaderHeight;
                                mHeaderContainer.setLayoutParams(localLayoutParams);
                                break;
                            }
                        }
            	}
            	break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                onSecondaryPointerUp(paramMotionEvent);
                try {
                    // An IllegalArgumentException from this lookup is swallowed, leaving
                    // mLastMotionY unchanged.
                    this.mLastMotionY = paramMotionEvent.getY(paramMotionEvent.findPointerIndex(this.mActivePointerId));
                    break;
                } catch (IllegalArgumentException e) {
                }
            }
        return super.onTouchEvent(paramMotionEvent);
    }
    
    private void Nowrefresh(){
    	prepareRefresh(REFRESH);
    }
    private void LoadMore()
    {
    	prepareRefresh(LOAD);
    }
    /**
     * Reuses existing params when present, otherwise creates list-header params, and makes mHeight
     * the new resting height for all scale ratios.
     */
    public void setHeaderViewSize(int mWidth, int mHeight) {
        Object layoutParams = this.mHeaderContainer.getLayoutParams();
        if (layoutParams == null)
            layoutParams = new AbsListView.LayoutParams(mWidth, mHeight);
        ((ViewGroup.LayoutParams) layoutParams).width = mWidth;
        ((ViewGroup.LayoutParams) layoutParams).height = mHeight;
        this.mHeaderContainer.setLayoutParams((ViewGroup.LayoutParams) layoutParams);
        this.mHeaderHeight = mHeight;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener paramOnScrollListener) {
        this.mOnScrollListener = paramOnScrollListener;
    }

    public void setShadow(int paramInt) {
        this.mShadow.setBackgroundResource(paramInt);
    }
   //刷新的事件监听
    public interface OnRefreshListener {
        /**
         * down to refresh
         */
        public void onHeaderRefresh();

        /**
         *  loading
         */
        public void onLoadingMore();
    }
    OnRefreshListener listener;
    public void setOnRefreshListener(OnRefreshListener listener_) {
  	  this.listener = listener_;
    }
    
    /**
     * Bound to the thread that builds the view, so the resets below run there even though
     * finshRefreshOrLoadOver sends from a worker thread.
     */
    Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Collapses both indicators and clears both flags at once, whichever operation
			// finished.
			refreshHeadPsg.setPadding(0, -refreshHeadHeight, 0, 0);
			loadFootPsg.setPadding(0, 0, 0, -loadFootHeight);
			RefreshNow=false;
			isLoadingMore=false;
		}
	};
    public void finshRefreshOrLoadOver(){
    	// Waits 200 ms on a new thread, then hands the reset to mHandler; nothing is reset if the
    	// sleep is interrupted.
    	new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(200);//缓冲0.2秒
					mHandler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
    }
    
    /**
     * 根据类型通知监听器刷新或加载更多
     */
    public void prepareRefresh(int loadmore) {
  	  // A listener must be set first; only LOAD (2) asks for more rows, and any other value,
  	  // including REFRESH, calls onHeaderRefresh.
  	  if (loadmore == LOAD) {
  		  listener.onLoadingMore();
  	  } else {
  		  listener.onHeaderRefresh();
  	  }
     }
    /**
     * 初始化与回弹相关的参数
     */
    private void initBounceListView() {
        // 得到屏幕的像素密度
        final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        final float density = metrics.density;

        // Turns the 200 dp limit into pixels, e.g. density 3 gives 600 px.
        mMaxYOverscrollDistance = (int) (MAX_Y_OVERSCROLL_DISTANCE * density);
    }
    @SuppressLint("NewApi")
	@Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Keeps the caller's other arguments but passes mMaxYOverscrollDistance as the vertical
        // overscroll limit.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, mMaxYOverscrollDistance, isTouchEvent);
    }
    
    /**
     * Bounce-back animator run on the UI thread through post; mIsFinished is set by abortAnimation
     * on a new DOWN or when the scale reaches 1.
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
            if (!this.mIsFinished && this.mScale > 1.0D) {
                // Fraction of the duration elapsed: with mScale 1.5 and 100 of 200 ms gone, f2 =
                // 1.5 - 0.5 × 0.96875 ≈ 1.016; once the fraction reaches 1, f2 is 1 and the loop
                // stops.
                float f1 = ((float) SystemClock.currentThreadTimeMillis() - (float) this.mStartTime) / (float) this.mDuration;
                float f2 = this.mScale - (this.mScale - 1.0F) * sInterpolator.getInterpolation(f1);
                ViewGroup.LayoutParams localLayoutParams = mHeaderContainer.getLayoutParams();
                if (f2 > 1.0F) {
                    localLayoutParams.height = PullToZoomListView.this.mHeaderHeight;
                    localLayoutParams.height = ((int) (f2 * PullToZoomListView.this.mHeaderHeight));
                    PullToZoomListView.this.mHeaderContainer.setLayoutParams(localLayoutParams);
                    // Reposts itself while the scale is above 1, taking one step per pass of the
                    // UI message queue.
                    PullToZoomListView.this.post(this);
                } else {
                    this.mIsFinished = true;
                }
            }
       }
        public void startAnimation(long paramLong) {
            this.mStartTime = SystemClock.currentThreadTimeMillis();
            this.mDuration = paramLong;
            // Uses float division, unlike onTouchEvent: a 900 px bottom over a 600 px header gives
            // 1.5.
            this.mScale = (1.0F * PullToZoomListView.this.mHeaderContainer.getBottom() / PullToZoomListView.this.mHeaderHeight);
            this.mIsFinished = false;
            PullToZoomListView.this.post(this);
        }
    }
}
