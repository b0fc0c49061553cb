package com.app.choumei.hairstyle.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone calls: through the system dialer, or dialled straight away.
 */
public class CallUpUtils {

	/**
	 * 打开系统拨号界面，号码已填好，由用户确认拨出
	 */
	public static void callUpBySystem(Context context, String number) {
		// ACTION_DIAL needs no permission; the user still presses call.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	/**
	 * 直接拨打，需要 CALL_PHONE 权限
	 */
	public static void callUp(Context context, String number) {
		// Without CALL_PHONE, startActivity throws SecurityException.
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
	}
}
