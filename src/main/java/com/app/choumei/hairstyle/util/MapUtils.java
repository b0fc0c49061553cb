package com.app.choumei.hairstyle.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

public class MapUtils {

	/**
	 * 百度地图直接打开指定位置
	 * 
	 * @param Addrlati
	 *            纬度
	 * @param Addrlong
	 *            经度
	 * @param title
	 *            指定位置的标题
	 * @param content
	 *            指定位置的内容
	 */
	public static void go2MapWithLabel(String Addrlati, String Addrlong,
			String title, String content, Activity activity) {
		Intent intent1 = new Intent();
		try {
			// Latitude, longitude, title and content are concatenated into the URI as given, so
			// the marker location reads "lat,long", e.g. 22.5,113.9.
			intent1 = Intent
					.getIntent("intent://map/marker?location="
							+ Addrlati
							+ ","
							+ Addrlong
							+ "&title="
							+ title
							+ "&content="
							+ content
							+ "&src=com.app.choumei.hairstyle#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
		} catch (URISyntaxException e) {
			// On a parse error the empty Intent created above is kept.
			e.printStackTrace();
		}
		if (Installation.isInstallByread("com.baidu.BaiduMap")) {
			activity.startActivity(intent1); // 启动调用
		} else {
			// 未安装百度地图时打开网页版
			Intent i = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://api.map.baidu.com/marker?location="
							+ Addrlati + "," + Addrlong + "&title=" + title
							+ "&content=" + content + "&output=html"));
			activity.startActivity(i);
		}
	}

	/**
	 * 百度地图开启导航
	 * 
	 * @param activity
	 * @param Addrlati
	 *            纬度
	 * @param Addrlong
	 *            经度
	 * @param Addr
	 *            指定位置的名称
	 */
	public static void go2MapWithNavigation(String Addrlati, String Addrlong,
			String Addr, Activity activity) {
		Intent intent1 = new Intent();
		try {
			// The destination takes the form latlng:lat,long|name. The app uses driving mode and
			// the web page uses mode=navigation; both pass a fixed region.
			intent1 = Intent
					.getIntent("intent://map/direction?name=我的位置&destination=latlng:"
							+ Addrlati
							+ ","
							+ Addrlong
							+ "|"
							+ Addr
							+ "&mode=driving&region=深圳&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		if (Installation.isInstallByread("com.baidu.BaiduMap")) {
			activity.startActivity(intent1); // 启动调用
		} else {
			// 未安装百度地图时打开网页版
			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://api.map.baidu.com/direction?origin=我的位置"
							+ "&destination=latlng:" + Addrlati + ","
							+ Addrlong + "|" + Addr
							+ "&mode=navigation&region=深圳&output=html&src="
							+ "com.app.choumei.hairstyle"));
			activity.startActivity(i);
		}
	}
}
