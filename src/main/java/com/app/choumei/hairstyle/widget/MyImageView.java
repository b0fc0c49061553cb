/*
 * Draws like a plain ImageView, except when its drawable is a BitmapDrawable whose bitmap is
 * already recycled. In that case onDraw returns before the base drawing and the view stays blank
 * for that frame. Other kinds of drawable are drawn as usual.
 */
package com.app.choumei.hairstyle.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片已被回收时不绘制，避免 "trying to use a recycled bitmap"
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && bitmap.isRecycled()) {
				return;
			}
		}
		super.onDraw(canvas);
	}
}
