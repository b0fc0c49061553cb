/*
 * Square ImageView: it measures with the width spec in both directions and then forces the height
 * to the measured width, so a view 300 wide becomes 300 by 300.
 */
package com.app.choumei.hairstyle.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 高等于宽的ImageView，可回收自己持有的图片
 */
public class SquareImageView extends ImageView {

	private Bitmap myBitmap;

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}

	public void setMyBitmap(Bitmap bitmap) {
		// The bitmap shown before is given up, not recycled: it may be shared.
		myBitmap = bitmap;
		setImageBitmap(bitmap);
	}

	/**
	 * The drawable is cleared before recycling so the view stops drawing the bitmap. Only a bitmap
	 * given through setMyBitmap is recycled, and a second call finds null and does nothing.
	 */
	public void recycleBitmap() {
		setImageDrawable(null);
		if (myBitmap != null && !myBitmap.isRecycled()) {
			myBitmap.recycle();
		}
		myBitmap = null;
	}
}
