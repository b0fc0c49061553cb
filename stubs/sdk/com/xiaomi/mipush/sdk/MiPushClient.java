// Stand-in for the Xiaomi push SDK's MiPushClient, which can't be had here. Nothing is pushed;
// the aliases are kept in memory.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {

	public static final String COMMAND_REGISTER = "register";

	private static final Set<String> aliases = new LinkedHashSet<String>();

	/**
	 * Empty here; the Xiaomi SDK registers the app with its push service.
	 */
	public static void registerPush(Context context, String appId, String appKey) {
	}

	public static synchronized void setAlias(Context context, String alias, String category) {
		if (!TextUtils.isEmpty(alias)) {
			aliases.add(alias);
		}
	}

	public static synchronized void unsetAlias(Context context, String alias, String category) {
		aliases.remove(alias);
	}

	public static synchronized List<String> getAllAlias(Context context) {
		return new ArrayList<String>(aliases);
	}
}
