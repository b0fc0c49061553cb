/*
 * Checks the label getCurrentNetType returns for the active network: "wifi", "2G", "3G" or "4G" by
 * mobile subtype, and "unknown" when there is no network, it is not connected, or the subtype is
 * unknown. typeOf installs the given NetworkInfo as the shadow ConnectivityManager's active
 * network and then reads the label for it.
 */
package com.app.choumei.hairstyle.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The network type that every request sends to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkUtilsTest {

	private String typeOf(NetworkInfo info) {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Passing null here models a device with no active network.
		shadowOf(cm).setActiveNetworkInfo(info);
		return NetworkUtils.getCurrentNetType(context);
	}

	/**
	 * Builds a connected, available NetworkInfo of the given type and subtype.
	 */
	private NetworkInfo connected(int type, int subType) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType,
				true, NetworkInfo.State.CONNECTED);
	}

	@Test
	public void wifiAndMobileGenerations() {
		// Wi-Fi has no subtype, so 0 is passed.
		assertEquals("wifi", typeOf(connected(ConnectivityManager.TYPE_WIFI, 0)));
		// EDGE maps to 2G, HSPA to 3G and LTE to 4G.
		assertEquals("2G", typeOf(connected(ConnectivityManager.TYPE_MOBILE,
				TelephonyManager.NETWORK_TYPE_EDGE)));
		assertEquals("3G", typeOf(connected(ConnectivityManager.TYPE_MOBILE,
				TelephonyManager.NETWORK_TYPE_HSPA)));
		assertEquals("4G", typeOf(connected(ConnectivityManager.TYPE_MOBILE,
				TelephonyManager.NETWORK_TYPE_LTE)));
	}

	@Test
	public void noConnectionOrUnknownSubtypeIsUnknown() {
		assertEquals("unknown", typeOf(null));
		// A disconnected Wi-Fi network is still unknown, so the connection state counts, not only
		// the type.
		assertEquals("unknown", typeOf(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.DISCONNECTED)));
		assertEquals("unknown", typeOf(connected(ConnectivityManager.TYPE_MOBILE,
				TelephonyManager.NETWORK_TYPE_UNKNOWN)));
	}
}
