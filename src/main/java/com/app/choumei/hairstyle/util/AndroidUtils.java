/*
 * Static helpers: dp to px with rounding, grouping of 11-character phone numbers, and the screen
 * height that system bars take beyond the app's area.
 */
package com.app.choumei.hairstyle.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen and text helpers for the app's own views.
 */
public class AndroidUtils {

	private final static int PHONE_LEN = 11;

	/**
	 * dp 转 px，四舍五入，如密度 2 时 90dp 得 180px
	 */
	public static int dipTopx(float dp, Context context) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 手机号格式为xxx xxxx xxxx，其他号码原样返回
	 */
	public static String formatPhoneNumber(String number) {
		if (TextUtils.isEmpty(number) || number.length() != PHONE_LEN) {
			return number;
		}
		// For example, "12345678901" becomes "123 4567 8901".
		return number.substring(0, 3) + " " + number.substring(3, 7) + " " + number.substring(7);
	}

	/**
	 * 虚拟按键栏的高度(px)：屏幕实际高度减去应用可用高度，没有时为 0
	 */
	public static int getVrtualBtnHeight(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		DisplayMetrics real = new DisplayMetrics();
		display.getRealMetrics(real);
		DisplayMetrics app = new DisplayMetrics();
		display.getMetrics(app);
		// getRealMetrics includes the system decorations while getMetrics leaves them out. The max
		// keeps the result at 0 or more.
		return Math.max(0, real.heightPixels - app.heightPixels);
	}
}
