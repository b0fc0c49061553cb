/*
 * Forwards to android.util.Log only while the public isShowLog flag is on; it starts off.
 */
package cn.com.cylevel.util;

import android.util.Log;

/**
 * android.util.Log, written only while isShowLog is true.
 */
public final class LogUtil {

	/** 是否输出log */
	public static boolean isShowLog = false;

	public static void d(String tag, String msg) {
		// String.valueOf turns a null message into the text "null" before it reaches Log.
		if (isShowLog)
			Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (isShowLog)
			Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (isShowLog)
			Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (isShowLog)
			Log.w(tag, String.valueOf(msg));
	}
}
