package com.app.choumei.hairstyle.util;

import android.content.pm.PackageManager;

import com.app.choumei.hairstyle.MyApplication;

/**
 * Whether another app is installed, e.g. the Baidu map app for navigation.
 */
public class Installation {

	/**
	 * 包名对应的应用是否已安装
	 */
	public static boolean isInstallByread(String packageName) {
		try {
			// Only the lookup matters: an absent package throws NameNotFoundException, which here
			// means false.
			MyApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
