/*
 * Sets up the shared ImageLoader once, with a decode size limit, an unlimited disk cache and
 * default options that cache in memory and on disk. The display calls differ only in placeholder
 * and rounded corners, and every variant builds on the defaults, so caching stays on.
 */
package com.app.choumei.hairstyle.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Image loading over Universal Image Loader. URIs may be http(s)://, file:/// or
 * drawable://<resource id>.
 */
public class ImageLoderUtils {

	/**
	 * 磁盘缓存目录，在 /sdcard/choumei 下，所以"清除缓存"会一并清掉
	 */
	private final static String DISK_CACHE_DIR = "choumei/cache";

	/**
	 * 默认选项：内存和磁盘都缓存
	 */
	private final static DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * 应用启动时调用一次。width/height 是解码进内存的最大尺寸(px)，cacheSize 是进程可用的最大内存(KB)，
	 * 取其 1/8 做内存缓存
	 */
	public static void initImageLoader(Context context, int width, int height, int cacheSize) {
		// The disk cache lives in the directory SaveOrLoadImage.getCacheDirectory returns for
		// DISK_CACHE_DIR.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(width, height)
				.diskCache(new UnlimitedDiskCache(SaveOrLoadImage.getCacheDirectory(context, DISK_CACHE_DIR)))
				.defaultDisplayImageOptions(DEFAULT_OPTIONS);
		// 按 long 计算：堆很大时(如桌面 JVM)int 会溢出；不为正时用 UIL 的默认大小
		long memoryBytes = (long) cacheSize * 1024 / 8;
		if (memoryBytes > 0) {
			// Very large results are capped at the largest int, the type memoryCacheSize takes.
			builder.memoryCacheSize((int) Math.min(memoryBytes, Integer.MAX_VALUE));
		}
		// This must run before any display call below.
		ImageLoader.getInstance().init(builder.build());
	}

	public static void dispalyImage(String uri, ImageView imageView) {
		// Default options, so no placeholder is shown.
		ImageLoader.getInstance().displayImage(uri, imageView, DEFAULT_OPTIONS);
	}

	/**
	 * placeholder 用于加载中、地址为空和加载失败，可为 null(不显示占位图)
	 */
	public static void displayOptImage(String uri, ImageView imageView, Drawable placeholder) {
		ImageLoader.getInstance().displayImage(uri, imageView, options(placeholder).build());
	}

	/**
	 * 同 displayOptImage，图片圆角半径为 radian(px)
	 */
	public static void displayOptImageRadian(String uri, ImageView imageView, Drawable placeholder,
			int radian) {
		ImageLoader.getInstance().displayImage(uri, imageView,
				options(placeholder).displayer(new RoundedBitmapDisplayer(radian)).build());
	}

	private static DisplayImageOptions.Builder options(Drawable placeholder) {
		// Copies DEFAULT_OPTIONS so caching is kept, with one placeholder for loading, an empty
		// URI and failure.
		return new DisplayImageOptions.Builder().cloneFrom(DEFAULT_OPTIONS)
				.showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder);
	}
}
