// Stand-in for the fraudmetrix anti-fraud SDK's FMAgent, which can't be had here: init does
// nothing and onEvent gives a fixed device token.
package cn.fraudmetrix.android;

import android.content.Context;

public class FMAgent {

	private static final String TOKEN = "standin-fm-token";

	public static void init(Context context, boolean production) {
	}

	public static String onEvent() {
		return TOKEN;
	}
}
