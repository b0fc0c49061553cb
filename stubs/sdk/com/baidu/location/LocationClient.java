// Stand-in for the Baidu location SDK's LocationClient, which can't be had here. start() posts
// one location to the registered listeners on the main looper after FIRST_FIX_MS of its clock, the
// time a device's first fix takes, so the app's first replies come before it. It is
// a "no fix" unless a test set one with setTestLocation, or the start command set the system
// properties standin.location.lat and standin.location.lng (with standin.location.city,
// standin.location.district and standin.location.addr for the address).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	/** About how long a device's first fix takes. */
	private static final long FIRST_FIX_MS = 1000;

	private static BDLocation testLocation;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean pending;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			pending = false;
			BDLocation location = currentLocation();
			// a copy: listeners stop the client or unregister while they are called
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	/** Test hook, not in the SDK: the location the next starts report; null for "no fix". */
	public static void setTestLocation(BDLocation location) {
		testLocation = location;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!pending) {
			pending = true;
			handler.postDelayed(deliver, FIRST_FIX_MS);
		}
	}

	public void stop() {
		handler.removeCallbacks(deliver);
		pending = false;
	}

	private static BDLocation currentLocation() {
		if (testLocation != null) {
			return testLocation;
		}
		BDLocation location = new BDLocation();
		String lat = System.getProperty("standin.location.lat");
		String lng = System.getProperty("standin.location.lng");
		if (lat != null && lng != null) {
			location.setLatitude(Double.parseDouble(lat));
			location.setLongitude(Double.parseDouble(lng));
			location.setCity(System.getProperty("standin.location.city"));
			location.setDistrict(System.getProperty("standin.location.district"));
			location.setAddrStr(System.getProperty("standin.location.addr"));
		}
		return location;
	}
}
