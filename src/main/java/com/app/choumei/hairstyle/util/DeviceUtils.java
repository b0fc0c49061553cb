/*
 * Collects device facts into a single "#key=value" string and derives a per-device UUID string
 * from three system identifiers.
 */
package com.app.choumei.hairstyle.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.app.choumei.hairstyle.R;

import java.util.UUID;

public class DeviceUtils {

	public static String getDeviceInfo(Context context) {
		StringBuilder sb = new StringBuilder();
		// Fields are joined in a fixed order with only the leading "#" as separator: type, os,
		// cpu, uuid, model, network, dpi as width*height, and version.
		sb.append("#type=" + "Android").append("#os=")
				.append(android.os.Build.MANUFACTURER).append(" ")
				.append(android.os.Build.VERSION.RELEASE).append("#cpu=")
				.append(android.os.Build.CPU_ABI).append("#uuid=")
				.append(getUUID(context)).append("#model=")
				.append(android.os.Build.MODEL).append("#network=")
				.append(NetworkUtils.getCurrentNetType(context))
				.append("#dpi=").append(Util.getWindowWidth(context))
				.append("*").append(Util.getWindowHeight(context))
				.append("#version=").append(getAppVersionName(context));
		return sb.toString();
	}

	/**
	 * 获取AAPP version
	 * 
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		return context.getString(R.string.version_code);
	}

	/**
	 * 得到全局唯一UUID
	 */
	public static String getUUID(Context ctx) {
		UUID uuid = null;

		// 得到当前设备的id 着个id应该能够保证设备唯一
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice = tm.getDeviceId() == null ? "" : tm.getDeviceId();// 设备token
		// Holds the ANDROID_ID setting. The string concatenation turns a null result into the text
		// "null" rather than a null reference.
		final String tmSerial = "" + android.provider.Settings.Secure.getString(
				ctx.getContentResolver(), Settings.Secure.ANDROID_ID);// token
		final String androidId = Build.SERIAL; // 硬件序列号

		// The high 64 bits come from tmSerial's hash. The low bits OR tmDevice's hash shifted up
		// 32 with androidId's hash, e.g. hashes 1 and 2 give 0x0000000100000002.
		uuid = new UUID(tmSerial.hashCode(), ((long) tmDevice.hashCode() << 32)
				| androidId.hashCode());
		T.i("deviceUuid = " + uuid);
		return uuid.toString();
	}
}
