/*
 * Stores one integer URL status in a private SharedPreferences file. The file is opened lazily
 * into a static field on first use. Each public method calls instance first, so the field is set
 * before it is read.
 */
package com.app.choumei.hairstyle.util;

import android.content.Context;
import android.content.SharedPreferences;

public class NetPreference {
	
	public static final String URL_STATUS = "url_status";
	
	private static final String TAG = "NetPreference";
	private static final String NET_NAME = "net_name";
	private static SharedPreferences preference = null;
	
	public static void instance(Context context) {
		if (preference == null) {
			preference = context.getSharedPreferences(NET_NAME, context.MODE_PRIVATE);
		}
	}

	/**
	 * 保存当前URL状态
	 * @param context
	 * @param urlStatus
	 */
	public static void saveNetStatus(Context context, int urlStatus) {
		instance(context);
		SharedPreferences.Editor e = preference.edit();
		e.putInt(URL_STATUS, urlStatus);
		e.commit();
	}
	
	/**
	 * 获取当前URL状态
	 * @param context
	 */
	public static int getNetStatus(Context context) {
		instance(context);
		// A missing key gives 4. The contains check and the getInt default give the same result.
		int notContains = 4;
		if (preference.contains(URL_STATUS)) {
			notContains = preference.getInt(URL_STATUS, 4);
		}
		return notContains;
	}
}
