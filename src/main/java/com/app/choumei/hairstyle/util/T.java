/*
 * Writes info-level log messages under one shared tag.
 */
package com.app.choumei.hairstyle.util;

import android.util.Log;

public class T {
	/**
	 * Public and not final, so reassigning it changes the tag for every later call.
	 */
	public static String TAG = "choumei";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
	
}
