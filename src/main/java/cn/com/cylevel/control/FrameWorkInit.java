package cn.com.cylevel.control;

import java.util.Properties;

/**
 * Keeps the framework configuration; the keys are the ConfigKey constants. An empty config gives
 * the defaults.
 */
public final class FrameWorkInit {

	private static Properties config = new Properties();

	/** 初始化框架配置 */
	public static void init(Properties config) {
		// A null config is swapped for an empty one, so getConfig never meets null and every key
		// gives its default.
		FrameWorkInit.config = config == null ? new Properties() : config;
	}

	/** The value for a ConfigKey constant, or null when not set. */
	public static String getConfig(String key) {
		return config.getProperty(key);
	}
}
