/*
 * Builds a full-screen pager of zoomable images from a list of ImageBean. Each page loads its
 * large image and, while that loads, shows the thumbnail if the image loader still holds it in
 * memory. The owner passes the list and an optional click listener, may set a start page and a
 * PageFlipListener, and then calls showImagePagerView to get the pager for its layout.
 * mCurrentPage is shared by both paths: set before the pager exists, it is applied when the pager
 * is built, and page swipes write it back.
 */
package com.app.choumei.hairstyle.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.app.choumei.hairstyle.bean.ImageBean;
import com.app.choumei.hairstyle.imagehandle.HackyViewPager;
import com.app.choumei.hairstyle.imagehandle.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：每页一张可缩放的大图（img），加载时先显示已缓存的缩略图（thumbimg）。
 * 支持网络地址和 file:/// 本地图片。
 */
public class ImageHandleView {

	private Context mContext;
	private ArrayList<ImageBean> mImages;
	private View.OnClickListener mImageClickListener;
	/**
	 * Index of the page shown; 0 until set.
	 */
	private int mCurrentPage;
	private PageFlipListener mPageFlipListener;
	private HackyViewPager mViewPager;

	/**
	 * @param imageClickListener 单击图片时调用，可为null
	 */
	public ImageHandleView(Context context, ArrayList<ImageBean> images,
			View.OnClickListener imageClickListener) {
		mContext = context;
		mImages = images;
		mImageClickListener = imageClickListener;
	}

	/**
	 * Before showImagePagerView this only records the page; afterwards it also jumps there without
	 * animation.
	 */
	public void setCurrentPage(int page) {
		mCurrentPage = page;
		if (mViewPager != null) {
			mViewPager.setCurrentItem(page, false);
		}
	}

	public void setPageFlipListener(PageFlipListener listener) {
		mPageFlipListener = listener;
	}

	/**
	 * 生成图片翻页控件，翻页时通知PageFlipListener
	 */
	public View showImagePagerView() {
		// Each call builds a new pager and adapter and replaces the one held here, so
		// setCurrentPage acts on the latest pager.
		mViewPager = new HackyViewPager(mContext);
		mViewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mViewPager.setAdapter(new ImagePagerAdapter());
		mViewPager.setCurrentItem(mCurrentPage, false);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mCurrentPage = position;
				// Pages swiped back to show at their default zoom.
				for (int i = 0; i < mViewPager.getChildCount(); i++) {
					View child = mViewPager.getChildAt(i);
					if (child instanceof PhotoView) {
						((PhotoView) child).reset();
					}
				}
				if (mPageFlipListener != null) {
					mPageFlipListener.pageflip(position);
				}
			}
		});
		return mViewPager;
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImages == null ? 0 : mImages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new PhotoView is made for each page the pager requests. destroyItem removes it
			// again, and the view itself serves as the page key checked in isViewFromObject.
			PhotoView photoView = new PhotoView(mContext);
			ImageBean image = mImages.get(position);
			DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true);
			// A loading image is set only when a cached thumbnail is found; otherwise none is set
			// in these options.
			Bitmap thumb = cachedThumb(image.getThumbimg());
			if (thumb != null) {
				options.showImageOnLoading(new BitmapDrawable(mContext.getResources(), thumb));
			}
			ImageLoader.getInstance().displayImage(image.getImg(), photoView,
					options.build());
			if (mImageClickListener != null) {
				photoView.setOnClickListener(mImageClickListener);
			}
			container.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	// The thumbnail as the list showed it, if it is still in the memory cache.
	private Bitmap cachedThumb(String thumbUri) {
		if (TextUtils.isEmpty(thumbUri)) {
			return null;
		}
		// The memory cache may hold the thumbnail at several sizes. The first one not yet recycled
		// is used, and null is returned when all of them are gone.
		List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(thumbUri,
				ImageLoader.getInstance().getMemoryCache());
		for (Bitmap bitmap : bitmaps) {
			if (!bitmap.isRecycled()) {
				return bitmap;
			}
		}
		return null;
	}

	public interface PageFlipListener {
		void pageflip(int page);
	}
}
