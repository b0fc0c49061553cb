package com.app.choumei.hairstyle.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its own image files.
 */
public class SaveOrLoadImage {

	/**
	 * 外部存储下的 subDir 目录(如 /sdcard/choumei)，不可用时退回应用缓存目录；返回时目录已存在
	 */
	public static File getCacheDirectory(Context context, String subDir) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File dir = new File(Environment.getExternalStorageDirectory(), subDir);
			// An existing directory is reused. If it can't be created, the app's internal cache
			// directory is returned instead.
			if (dir.isDirectory() || dir.mkdirs()) {
				return dir;
			}
		}
		return context.getCacheDir();
	}
}
