/*
 * Stores one group's details (id, icon, name, code, status, URL and a first-join flag) in the
 * private SharedPreferences file choumeiGroup. Every accessor first calls instance(), which opens
 * the file from the first Context passed in and caches it in a static field for all later calls.
 * Each setter commits its own single-key edit, so saveGroup and clearGroup perform seven separate
 * commits, one per key.
 */
package com.app.choumei.hairstyle.util;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * 本类主要存储 关于集团的相关信息
 */
public class GroupPreference {
	private static final String CHOUMEI_GROUP = "choumeiGroup";

	private static final String COMPANY_ID = "companyId";

	private static final String COMPANY_NAME = "companyName";

	private static final String COMPANY_ICON = "companyIcon";

	private static final String CODE = "code";

	private static final String STATUS = "status";

	private static final String IS_FIRST_JOIN = "isFirstJoin";

	private static final String COMPANY_URL = "companyUrl";

	private static SharedPreferences preference = null;

	/**
	 * Later calls keep the cached instance and ignore their Context argument.
	 */
	private static void instance(Context context) {
		if (preference == null) {
			preference = context.getSharedPreferences(CHOUMEI_GROUP,
					Context.MODE_PRIVATE);
		}
	}

	/**
	 * 保存集团信息
	 * 
	 * @param companyId
	 * @param companyIcon
	 * @param code
	 * @param companyName
	 */

	public static void saveGroup(Context context, String companyId,
			String companyIcon, String code, String companyName,
			String status, String url) {
		instance(context);
		SharedPreferences.Editor ed = preference.edit();
		setCompanyId(context, companyId);
		setCompanyIcon(context, companyIcon);
		setCompanyName(context, companyName);
		setStatus(context, status);
		setCode(context, code);
		// A saved group is always marked as first joined.
		setFirstJoin(context, true);
		setCompanyUrl(context,url);
		ed.commit();
	}

	public static void clearGroup(Context context) {
		instance(context);
		SharedPreferences.Editor ed = preference.edit();
		// Keys are overwritten with empty strings and false rather than removed. After clearing,
		// the string getters return "" instead of null and isFirstJoin returns false.
		setCompanyId(context, "");
		setCompanyIcon(context, "");
		setCompanyName(context, "");
		setStatus(context, "");
		setCode(context, "");
		setFirstJoin(context, false);
		setCompanyUrl(context, "");
		ed.commit();
	}

	public static void setCompanyId(Context context, String companyId) {
		instance(context);
		SharedPreferences.Editor ed = preference.edit();
		ed.putString(COMPANY_ID, companyId);
		// commit() writes synchronously, blocking the caller until the value is stored.
		ed.commit();
	}

	public static String getCompanyId(Context context) {
		instance(context);
		String value = null;
		// Returns null when the key was never written. getCompanyIcon, getCode, getCompanyName and
		// getStatus follow the same rule.
		if (preference.contains(COMPANY_ID)) {
			value = (preference.getString(COMPANY_ID, null));
		}
		return value;
	}

	public static void setCompanyIcon(Context context, String companyIcon) {
		instance(context);
		SharedPreferences.Editor ed = preference.edit();
		ed.putString(COMPANY_ICON, companyIcon);
		ed.commit();
	}

	public static String getCompanyIcon(Context context) {
		instance(context);
		String value = null;
		if (preference.contains(COMPANY_ICON)) {
			value = (preference.getString(COMPANY_ICON, null));
		}
		return value;
	}

	public static void setCode(Context context, String code) {
		instance(context);
		SharedPreferences.Editor ed = preference.edit();
		ed.putString(CODE, code);
		ed.commit();
	}

	public static String getCode(Context context) {
		instance(context);
		String value = null;
		if (preference.contains(CODE)) {
			value = (preference.getString(CODE, null));
		}
		return value;
	}

	public static void setFirstJoin(Context context, boolean isFirstJoin) {
		instance(context);
		SharedPreferences.Editor ed = preference.edit();
		ed.putBoolean(IS_FIRST_JOIN, isFirstJoin);
		ed.commit();
	}

	public static boolean isFirstJoin(Context context) {
		instance(context);
		boolean isFirstJoin = false;
		// Yields false both when the key is missing and as the getBoolean fallback.
		if (preference.contains(IS_FIRST_JOIN)) {
			isFirstJoin = (preference.getBoolean(IS_FIRST_JOIN, false));
		}
		return isFirstJoin;
	}

	public static void setCompanyUrl(Context context, String url) {
		instance(context);
		SharedPreferences.Editor ed = preference.edit();
		ed.putString(COMPANY_URL, url);
		ed.commit();
	}

	
	public static String getCompanytUrl(Context context) {
		instance(context);
		// Unlike the other string getters, an absent URL yields "" rather than null.
		if(preference.contains(COMPANY_URL)){
			return (preference.getString(COMPANY_URL, ""));
		}
		return "";
	}

	
	
	public static void setCompanyName(Context context, String companyName) {
		instance(context);
		SharedPreferences.Editor ed = preference.edit();
		ed.putString(COMPANY_NAME, companyName);
		ed.commit();
	}

	public static String getCompanyName(Context context) {
		instance(context);
		String value = null;
		if (preference.contains(COMPANY_NAME)) {
			value = (preference.getString(COMPANY_NAME, null));
		}
		return value;
	}

	public static void setStatus(Context context, String status) {
		instance(context);
		SharedPreferences.Editor ed = preference.edit();
		ed.putString(STATUS, status);
		ed.commit();
	}

	public static String getStatus(Context context) {
		instance(context);
		String value = null;
		if (preference.contains(STATUS)) {
			value = (preference.getString(STATUS, null));
		}
		return value;
	}
}
