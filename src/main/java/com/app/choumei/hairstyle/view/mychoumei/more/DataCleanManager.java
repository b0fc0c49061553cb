/*
 * Walks a directory tree to total the bytes of its files and to empty it, for the settings page's
 * cache entry.
 */
package com.app.choumei.hairstyle.view.mychoumei.more;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache directory for the settings page.
 */
public class DataCleanManager {

	/**
	 * 目录(含子目录)的总大小，如 "0B"、"12.5KB"、"1.2MB"；目录不存在时为 "0B"
	 */
	public static String getTotalSize(String dirPath) {
		// 1536 bytes give "1.5KB", and 3 * 1024 * 1024 bytes give "3.0MB".
		return formatSize(getSize(new File(dirPath)));
	}

	/**
	 * 删除目录下的所有文件和子目录，目录本身保留
	 */
	public static void deleteDirAllFile(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null when dir is missing, is not a directory or cannot be read; then
		// nothing is deleted.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Subdirectories are emptied first because File.delete removes only an empty
				// directory.
				deleteDirAllFile(file);
			}
			file.delete();
		}
	}

	private static long getSize(File file) {
		File[] files = file.listFiles();
		if (files == null) {
			// A file returns its length; a missing path or an unreadable directory counts as 0.
			return file.isFile() ? file.length() : 0;
		}
		long size = 0;
		for (File child : files) {
			size += getSize(child);
		}
		return size;
	}

	private static String formatSize(long size) {
		if (size < 1024) {
			return size + "B";
		}
		String[] units = { "KB", "MB", "GB" };
		double value = size / 1024.0;
		int i = 0;
		// Stops at GB, so 2048 GB prints "2048.0GB".
		while (value >= 1024 && i < units.length - 1) {
			value /= 1024;
			i++;
		}
		// Locale.US keeps the decimal point a dot whatever the device locale.
		return String.format(Locale.US, "%.1f%s", value, units[i]);
	}
}
