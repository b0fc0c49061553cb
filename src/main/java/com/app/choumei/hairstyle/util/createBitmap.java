/*
 * Static helpers for bitmap cropping, scaling and screenshots, plus scroll-driven transparency for
 * header views and drawables. Two static fields carry state between calls: context, stored by
 * CutBitmap and read by getWindWidth, so CutBitmap must run first; and alphaN, seeded by setAlpha
 * and stepped by setTransparentImageView. The alpha helpers map a scroll distance f to an alpha
 * with fixed factors and clamp at the ends.
 */
package com.app.choumei.hairstyle.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

public class createBitmap
{
	public static Context context;
	/**
	 * Keeps the top Height rows at full width; returns null for a null bitmap, and
	 * Bitmap.createBitmap throws IllegalArgumentException if Height is not positive or exceeds the
	 * bitmap's height.
	 */
	public static Bitmap CutBitmap(Bitmap bitmap, int Height,
			Context mContext)
	{
		context = mContext;
		Bitmap mBitmap = null;
		if (bitmap != null)
		{
			mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					Height);
		}
		return mBitmap;
	}

	public static int getWindWidth()
	{
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	/**
	 * @param sourceImg
	 *            原图片
	 * @param number
	 *            透明度
	 * @return 图片
	 */
	public static Drawable getTransparentBitmap(Bitmap sourceImg, int number)
	{

		// Returns null for a null source; otherwise reads every pixel into one array, rewrites
		// alpha and builds a new ARGB_8888 bitmap.
		if (sourceImg != null)
		{
			int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];

			sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0,
					sourceImg.getWidth(), sourceImg.getHeight());// 获得图片的ARGB值

			// number is a percentage: 50 becomes 50*255/100 = 127 by integer division, and each
			// pixel's own alpha is replaced by it.
			number = number * 255 / 100;

			for (int i = 0; i < argb.length; i++)
			{
				argb[i] = (number << 24) | (argb[i] & 0x00FFFFFF);// 修改最高2位的值
			}

			Bitmap bitmap = Bitmap.createBitmap(argb, sourceImg.getWidth(),
					sourceImg.getHeight(), Bitmap.Config.ARGB_8888);

			Drawable drawable = new BitmapDrawable(bitmap);
			return drawable;
		}
		return null;
	}

	public static float alphaN;

	public static void setAlpha(float f)
	{
		alphaN = f;
	}

	@SuppressLint("NewApi")
	public static void setHeadRelativeAlph(View view, boolean isUP, float f)
	{

		if (view != null)
		{
			if (isUP)
			{

				// Rising: alpha is f*0.0042, so f = 100 gives 0.42, reaching full opacity at about
				// f = 238.
				if (f * 0.0042 >= 1)
				{
					view.setAlpha(1);
				}
				else
				{
					view.setAlpha(f * 0.0042F);
				}

			}
			else
			{
				// Falling expects negative f: f = -100 gives 0.58, and f at or below about -238
				// hides the view.
				if (f * 0.0042 + 1 <= 0)
				{
					view.setAlpha(0);
				}
				else
				{
					view.setAlpha(Math.min(f * 0.0042F + 1, 1));
				}

			}

		}

	}

	public static void setBgTransparentImageView(Drawable drawable,
			boolean isUP, float f)
	{
		if (drawable != null)
		{
			if (isUP)
			{

				// Alpha is (int)(f*0.65): f = 200 gives 130, and from f = 393 it caps at 255.
				if ((int) (f * 0.65) >= 255)
				{
					drawable.setAlpha(255);
				}
				else
				{
					drawable.setAlpha((int) (f * 0.65));
				}

			}
			else
			{

				if ((int) (f * 0.65) <= 0)
				{
					drawable.setAlpha(0);
				}
				else
				{
					drawable.setAlpha((int) (f * 0.65));
				}
			}

		}
	}

	/**
	 * 设置头部ImageView透明度
	 * @param drawable	需要设置透明的图片
	 * @param isUP	上滑或下滑
	 * @param f	滑动距离
	 */
	@SuppressLint("NewApi")
	public static void setHeadIamgeAlph(Drawable drawable, boolean isUP,
			float f)
	{

		if (drawable != null)
		{
			if (isUP)
			{

				// Fades out while rising: f = 100 gives 255 - 94 = 161, and from about f = 272 the
				// alpha is 0.
				if (Math.abs(f * 0.94) >= 255)
				{
					drawable.setAlpha(0);
				}
				else
				{
					drawable.setAlpha(255 - (int) (f * 0.94));
				}

			}
			else
			{
				if (f <= 0)
				{
					drawable.setAlpha(255);
				}
				else
				{
					// The result with the +10 offset is kept within 0 to 255.
					drawable.setAlpha(Math.max(0, Math.min(255, 255 - (int) (f * 0.94) + 10)));
				}

			}

		}

	}

	@SuppressLint("NewApi")
	public static void setTransparentImageView(View view, boolean isUP)
	{
		if (view != null)
		{
			if (isUP)
			{
				// Each rising call adds 0.03, so 0 to 1 takes about 34 calls; each falling call
				// subtracts 0.005, about 200 calls from 1 to 0.
				if (alphaN >= 1.0F)
				{
					alphaN = 1.0F;
				}
				else
				{
					alphaN = alphaN + 0.03F;
				}
				view.setAlpha(alphaN);

			}
			else
			{
				if (alphaN <= 0.0F)
				{
					alphaN = 0.0F;
				}
				else
				{
					alphaN = alphaN - 0.005F;
				}

				view.setAlpha(alphaN);
			}

		}

	}

	public static void StartViewAlpa(View view)
	{
		// Fades from opaque to transparent over 300 ms; setFillAfter keeps the transparent end
		// state once the animation stops.
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(1F, 0);
		mAlphaAnimation.setDuration(300);
		mAlphaAnimation.setFillAfter(true);
		view.startAnimation(mAlphaAnimation);
	}

	/** 截取view的屏幕 **/
	public static Bitmap shot(Context activity, View view)
	{
		// activity must be an Activity, or the casts throw ClassCastException. The drawing cache
		// supplies the view's pixels, and frame.top of the visible display frame gives the status
		// bar height cropped off the top.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b1 = view.getDrawingCache();

		// 获取状态栏高度
		Rect frame = new Rect();
		((Activity) activity).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		Log.i("TAG", "" + statusBarHeight);

		// 获取屏幕长和高
		int width = ((Activity) activity).getWindowManager()
				.getDefaultDisplay().getWidth();
		int height = ((Activity) activity).getWindowManager()
				.getDefaultDisplay().getHeight();
		Bitmap.createBitmap(b1, 0, 25, Math.min(320, b1.getWidth()), Math.min(455, b1.getHeight() - 25));
		// 去掉标题栏
		Bitmap b = Bitmap
				.createBitmap(b1, 0, statusBarHeight, Math.min(width, b1.getWidth()), Math.min(height, b1.getHeight())
						- statusBarHeight);
		// The cache is released after the crop has been made.
		view.destroyDrawingCache();
		return b;
	}

	/**
	 * @param bitmap
	 *            原图
	 * @param edgeLength
	 *            新图的边长
	 * @return new Bitmap
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength)
	{
		// Returns null for a null bitmap or non-positive edgeLength; if either side is already at
		// most edgeLength, the original bitmap comes back unscaled.
		if (null == bitmap || edgeLength <= 0)
		{
			return null;
		}

		Bitmap result = bitmap;
		int widthOrg = bitmap.getWidth();
		int heightOrg = bitmap.getHeight();

		if (widthOrg > edgeLength && heightOrg > edgeLength)
		{
			// 压缩到一个最小长度是edgeLength的bitmap
			int longerEdge = (int) (edgeLength * Math.max(widthOrg, heightOrg) / Math
					.min(widthOrg, heightOrg));
			// Example: 800x600 with edgeLength 300 gives longerEdge 300*800/600 = 400, so it
			// scales to 400x300 and crops 300x300 from x = 50, y = 0.
			int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
			int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
			Bitmap scaledBitmap;

			try
			{
				scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
						scaledHeight, true);
			}
			catch (Exception e)
			{
				// A failure in either the scaling or the cropping step returns null rather than a
				// partial result.
				return null;
			}

			// 从图中截取正中间的正方形部分。
			int xTopLeft = (scaledWidth - edgeLength) / 2;
			int yTopLeft = (scaledHeight - edgeLength) / 2;

			try
			{
				result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft,
						edgeLength, edgeLength);
				scaledBitmap.recycle();
			}
			catch (Exception e)
			{
				return null;
			}
		}

		return result;
	}
}
