/*
 * Maps the device's active connection to a coarse label. Wi-Fi is recognised by its connection
 * type and mobile by its radio subtype, grouped into generations. Anything else, including having
 * no connection at all, becomes "unknown".
 */
package com.app.choumei.hairstyle.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The current network type, sent to the server with each request.
 */
public class NetworkUtils {

	/**
	 * 当前网络类型："wifi"、"2G"、"3G"、"4G"、"5G"，无网络或无法识别时为 "unknown"
	 */
	public static String getCurrentNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated the same as having no active network, so
		// nothing here is dereferenced when the service is null.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "unknown";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// Connection types other than Wi-Fi and mobile, such as Ethernet or Bluetooth, are
		// reported as "unknown" instead of guessed.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return "unknown";
		}
		// For example, an HSPA+ link reports NETWORK_TYPE_HSPAP and yields "3G". Subtypes not
		// listed below, including unknown ones, fall through to "unknown".
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		case TelephonyManager.NETWORK_TYPE_NR:
			return "5G";
		default:
			return "unknown";
		}
	}
}
