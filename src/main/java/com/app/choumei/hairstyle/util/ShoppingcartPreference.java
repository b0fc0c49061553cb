/*
 * Keeps a shopping cart list as one string in a private SharedPreferences file. Each method calls
 * instance first, so the file is opened on first use from whatever Context comes first.
 */
package com.app.choumei.hairstyle.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShoppingcartPreference {
	private static final String SHOPCAT = "shopcat";
	/**
	 * Shared by all calls and created only once, from the first Context passed in.
	 */
	private static SharedPreferences preference = null;
	private static final String SHOPCAT_LIST = "shopcatList";

	public static void instance(Context context) {
		if (preference == null) {
			preference = context.getSharedPreferences(SHOPCAT,
					Context.MODE_PRIVATE);
		}
	}

	public static void putShopcatList(Context context, String shopcatList) {
		instance(context);
		SharedPreferences.Editor edit = preference.edit();
		edit.putString(SHOPCAT_LIST, shopcatList);
		edit.commit();
	}

	public static String getShopcatList(Context context) {
		instance(context);
		String shopcatList = null;
		if (preference.contains(SHOPCAT_LIST)) {
			shopcatList = preference.getString(SHOPCAT_LIST, null);
		}
		// Returns null if nothing was ever saved, but "" after clearShopcart.
		return shopcatList;
	}
	
	public static void clearShopcart(Context context){
		instance(context);
		SharedPreferences.Editor edit = preference.edit();
		// Writes an empty string instead of removing the key, so getShopcatList returns "" and not
		// null.
		edit.putString(SHOPCAT_LIST, "");
		edit.commit();
	}
}
