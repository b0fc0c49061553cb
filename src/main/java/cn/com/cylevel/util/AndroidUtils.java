/*
 * Gives the display density scale of the context's resources.
 */
package cn.com.cylevel.util;

import android.content.Context;

/**
 * Screen helpers.
 */
public final class AndroidUtils {

	/** 屏幕密度 */
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
