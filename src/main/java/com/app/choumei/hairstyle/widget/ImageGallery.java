package com.app.choumei.hairstyle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 店铺图片轮播，每次滑动只翻一张
 */
@SuppressWarnings("deprecation")
public class ImageGallery extends Gallery {

	public ImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling to the right shows the previous image, to the left the next one.
		int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT;
		// Gallery's arrow-key handling moves a single item, so a fling turns one image whatever
		// its speed.
		onKeyDown(keyCode, null);
		// Consuming the fling keeps Gallery from starting its own momentum scroll.
		return true;
	}
}
