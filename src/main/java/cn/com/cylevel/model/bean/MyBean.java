package cn.com.cylevel.model.bean;

import cn.com.cylevel.control.FK;

import java.util.HashMap;

/**
 * Request parameters and page data: a map with typed getters. Keys starting with "_@" are control
 * entries that are never sent.
 */
public class MyBean extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	/** The value as text; null when missing, but "_@method" defaults to "POST". */
	public String getString(String key) {
		Object value = get(key);
		if (value == null)
			return "_@method".equals(key) ? "POST" : null;
		return value.toString();
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	/** Accepts a Boolean or the text "true"/"false". */
	public boolean getBoolean(String key, boolean defValue) {
		Object value = get(key);
		if (value instanceof Boolean)
			return (Boolean) value;
		if (value != null) {
			String text = value.toString();
			// Case is ignored, so "TRUE" gives true. Any other text gives defValue.
			if ("true".equalsIgnoreCase(text))
				return true;
			if ("false".equalsIgnoreCase(text))
				return false;
		}
		return defValue;
	}

	/** -1 when missing or not a number. */
	public int getInt(String key) {
		Object value = get(key);
		if (value instanceof Number)
			return ((Number) value).intValue();
		if (value != null) {
			try {
				// trim lets " 12 " parse as 12. A stored -1 can't be told apart from a missing
				// value.
				return Integer.parseInt(value.toString().trim());
			} catch (NumberFormatException e) {
			}
		}
		return -1;
	}

	/** noneCache when missing; accepts the enum or its name. */
	public FK.request.control.CacheType getCacheType(String key) {
		Object value = get(key);
		if (value instanceof FK.request.control.CacheType)
			return (FK.request.control.CacheType) value;
		if (value != null) {
			try {
				// valueOf needs the exact constant name, case included. An unknown name falls
				// through to noneCache.
				return FK.request.control.CacheType.valueOf(value.toString());
			} catch (IllegalArgumentException e) {
			}
		}
		return FK.request.control.CacheType.noneCache;
	}

	public MyBean putString(String key, String value) {
		put(key, value);
		return this;
	}

	public MyBean putBoolean(String key, boolean value) {
		put(key, value);
		return this;
	}
}
