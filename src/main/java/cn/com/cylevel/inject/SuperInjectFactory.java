/*
 * Lazily builds and keeps one cache manager, one network connector and one page fillter. Each is
 * taken from the class named under its ConfigKey entry, or else is the framework default. The
 * lookups are synchronized on the class, so two threads making a first call get the same instance.
 */
package cn.com.cylevel.inject;

import android.text.TextUtils;

import cn.com.cylevel.control.ConfigKey;
import cn.com.cylevel.control.FrameWorkInit;

import java.lang.reflect.Constructor;

/**
 * Hands out the framework's pluggable parts: the class named in the config, else the default.
 */
public final class SuperInjectFactory {

	private static INetCacheManage netCacheManage;
	private static INetConnector netConnector;
	private static INetConnector anologDataConnector;
	/**
	 * These instances last for the process, so calling FrameWorkInit.init after one has been built
	 * does not replace it.
	 */
	private static IPageFillter pageFillter;

	public static synchronized INetCacheManage lookupNetCacheManage() {
		if (netCacheManage == null) {
			netCacheManage = (INetCacheManage) create(ConfigKey.netCacheManageClass);
			if (netCacheManage == null)
				netCacheManage = new FNetCacheManage();
		}
		return netCacheManage;
	}

	/** Checked per request: AnologDataConnector while ConfigKey.isUseAnologData(). */
	public static synchronized INetConnector lookupNetConnector() {
		// The fake-data switch is checked on every call, and the real connector is cached
		// separately, so turning the switch off again returns the earlier real connector.
		if (ConfigKey.isUseAnologData()) {
			if (anologDataConnector == null)
				anologDataConnector = new AnologDataConnector();
			return anologDataConnector;
		}
		if (netConnector == null) {
			netConnector = (INetConnector) create(ConfigKey.netConnectorClass);
			if (netConnector == null)
				netConnector = new FNetConnector();
		}
		return netConnector;
	}

	public static synchronized IPageFillter lookupPageFillter() {
		if (pageFillter == null) {
			pageFillter = (IPageFillter) create(ConfigKey.pageFillterClass);
			if (pageFillter == null)
				pageFillter = new FPageFillter();
		}
		return pageFillter;
	}

	/** An instance of the class the config names under configKey, or null when none is named. */
	private static Object create(String configKey) {
		String className = FrameWorkInit.getConfig(configKey);
		if (TextUtils.isEmpty(className))
			return null;
		try {
			// The named class needs a no-argument constructor; setAccessible lets a private one
			// work.
			Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			// Any failure, such as an unknown class, no such constructor or a throwing
			// constructor, is rethrown unchecked with the key and class name; the field stays
			// null, so the next lookup tries again.
			throw new IllegalStateException(configKey + ": " + className, e);
		}
	}
}
