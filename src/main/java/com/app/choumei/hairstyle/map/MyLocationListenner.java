/*
 * Receives location fixes from the Baidu location SDK and copies city, district, address and
 * coordinates into LocalBusiness for the rest of the app to read. It then hands the fix to the
 * optional callback given to the constructor.
 */
package com.app.choumei.hairstyle.map;

import cn.com.cylevel.util.LogUtil;

import com.app.choumei.hairstyle.business.LocalBusiness;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位SDK监听函数
 */
public class MyLocationListenner implements BDLocationListener {
	private addAddressResultListener listener;
	public MyLocationListenner(addAddressResultListener listerner) {
		this.listener = listerner;

	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix changes no stored values, and the callback is not invoked.
		if (location == null)
			return;
		LocalBusiness.city = location.getCity();
		LocalBusiness.region = location.getDistrict();
		LocalBusiness.MyLocation = location.getAddrStr();
		LocalBusiness.getInstance().latitude = location.getLatitude();
		LocalBusiness.getInstance().longitude = location.getLongitude();
		LogUtil.e("net", "region:"+LocalBusiness.region);
		LogUtil.e("net", "latitude:"+LocalBusiness.getInstance().latitude);
		LogUtil.e("net", "longitude:"+LocalBusiness.getInstance().longitude);
			// The callback runs only after LocalBusiness is updated, so it can already read the
			// new values.
			if (listener != null) {
				listener.getAddress(location);
			}
		}

	 public interface addAddressResultListener {
	     public void getAddress(BDLocation location);
	 }

}
