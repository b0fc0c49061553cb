/*
 * ImageView holding the loading dialog's icon, which it shrinks to fit and centres without
 * enlarging; setDrawableResId picks the icon.
 */
package com.app.choumei.hairstyle.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * 加载框中转动的图标
 */
public class LoadingView extends ImageView {

	public LoadingView(Context context) {
		super(context);
		setScaleType(ScaleType.CENTER_INSIDE);
	}

	public void setDrawableResId(int resId) {
		setImageResource(resId);
	}
}
