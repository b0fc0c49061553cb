package com.app.choumei.hairstyle.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts a click or page event in Umeng analytics under its event id, such as "click38".
 */
public class UmengCountUtils {

	/**
	 * The id is passed on unchanged, and events are counted per id.
	 */
	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}
}
