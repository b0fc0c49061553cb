/*
 * Keeps the push message text and two boolean flags, app-load activation and its notification
 * state, in a private SharedPreferences file. A static field is filled lazily by instance, and
 * every accessor calls instance before use. Writes go through commit, which saves synchronously,
 * and its result is ignored.
 */
package com.app.choumei.hairstyle.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPreference {
	
	/**
	 * 用来记录APP下载激活的状态<br>
	 * false 代表未激活, true代表已经激活<br>
	 */
	public static final String IS_APP_LOAD = "is_app_load";
	
	public static final String IS_APP_LOAD_NOTIFY = "is_app_load_notify";
	
	public static final String PUSH_CONTENT = "push_content";
	
	
	
	private static final String TAG = "PushPreference";
	private static final String PUSH_NAME = "push_name";
	private static SharedPreferences preference = null;
	
	public static void instance(Context context) {
		if (preference == null) {
			preference = context.getSharedPreferences(PUSH_NAME, context.MODE_PRIVATE);
		}
	}

	public static void savePushContent(Context context, String pushContent) {
		instance(context);
		SharedPreferences.Editor e = preference.edit();
		e.putString(PUSH_CONTENT, pushContent);
		e.commit();
	}

	/**
	 * 判断当前是否属于APP首次下载并安装点击过激活 
	 * @param context
	 * @param isAppLoad true:表示已经激活过不是第一次安装, false:表示没有激活属于第一次安装 
	 */
	public static void setAppLoad(Context context, boolean isAppLoad) {
		instance(context);
		SharedPreferences.Editor e = preference.edit();
		e.putBoolean(IS_APP_LOAD, isAppLoad);
		e.commit();
	}
	
	/**
	 * 获取APP当前安装是利用，点击下载激活 <br>
	 * false 表示未激活，true表示已经激活<br>
	 * @param context
	 * @return
	 */
	public static boolean isAppLoad(Context context) {
		instance(context);
		// An unset flag reads as false, which is the same as "not activated".
		return preference.getBoolean(IS_APP_LOAD, false);
	}
	
	
	/**
	 * 获取当前PUSH的内容
	 * @param context
	 * @return
	 */
	public static String getPushContent(Context context) {
		instance(context);
		String pushContent = null;
		// Returns null when no push content has been saved. If content was saved, it is returned
		// as stored.
		if (preference.contains(PUSH_CONTENT)) {
			pushContent = preference.getString(PUSH_CONTENT, null);
		}
		return pushContent;
	}
	
	/**
	 * 保存第一次启动APP点击下载激活的通知状态
	 * @param context
	 * @param notifyStatus
	 */
	public static void setAppLoadNotify(Context context, boolean notifyStatus) {
		instance(context);
		SharedPreferences.Editor e = preference.edit();
		e.putBoolean(IS_APP_LOAD_NOTIFY, notifyStatus);
		e.commit();
	}
	
	public static boolean isAppLoadNotify(Context context) {
		instance(context);
		// As with isAppLoad, false is returned until setAppLoadNotify has stored a value.
		return preference.getBoolean(IS_APP_LOAD_NOTIFY, false);
	}
	
	
	
}
