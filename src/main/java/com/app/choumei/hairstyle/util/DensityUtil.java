package com.app.choumei.hairstyle.util;

import android.content.Context;

/**
 * dp to px for the pull-to-zoom lists.
 */
public class DensityUtil {

	/**
	 * dp 转 px。负值原样返回，因为调用方用 -1 表示 MATCH_PARENT
	 */
	public static int dip2px(Context context, float dp) {
		if (dp < 0) {
			return (int) dp;
		}
		// For example, 15dp at density 1.5 gives 22.5 + 0.5, which truncates to 23px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
