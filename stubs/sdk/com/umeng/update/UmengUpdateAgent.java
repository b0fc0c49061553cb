/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent, which can't be had. There is no update
 * server here: forceUpdate answers "no newer version" to the listener, later on the main looper.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	/**
	 * Ignored here, unlike the Umeng SDK, where false stops its own popup.
	 */
	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void forceUpdate(Context context) {
		final UmengUpdateListener l = listener;
		if (l == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onUpdateReturned(UpdateStatus.No, null);
			}
		});
	}

	/** Never reached here, as no update is offered. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
