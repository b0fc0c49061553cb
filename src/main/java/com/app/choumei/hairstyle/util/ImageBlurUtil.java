/*
 * Blurs a bitmap with repeated box filters. Each pass averages a 21-pixel window along every row
 * and writes the result transposed, so a pair of passes covers both directions. Three pairs run in
 * turn, and the ARGB ints end up in a new ARGB_8888 bitmap.
 */
package com.app.choumei.hairstyle.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Box blur for the blurred header backgrounds of the pull-to-zoom lists.
 */
public class ImageBlurUtil {

	/**
	 * 模糊半径(px)
	 */
	private final static int RADIUS = 10;

	/**
	 * 横竖各做一次盒式模糊，重复几次即近似高斯模糊
	 */
	private final static int ITERATIONS = 3;

	/**
	 * 返回模糊后的副本，原图不变
	 */
	@SuppressWarnings("deprecation")
	public static Drawable BoxBlurFilter(Bitmap bmp) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int[] in = new int[width * height];
		int[] out = new int[width * height];
		bmp.getPixels(in, 0, width, 0, 0, width, height);
		for (int i = 0; i < ITERATIONS; i++) {
			blur(in, out, width, height);
			// Width and height swap because out holds the transposed image. After the second call,
			// in is upright again.
			blur(out, in, height, width);
		}
		Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		blurred.setPixels(in, 0, width, 0, 0, width, height);
		return new BitmapDrawable(blurred);
	}

	/**
	 * 对每一行做滑动平均，结果转置写入 out，所以两次调用分别完成横向和纵向
	 */
	private static void blur(int[] in, int[] out, int width, int height) {
		int window = RADIUS * 2 + 1;
		for (int y = 0; y < height; y++) {
			int row = y * width;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -RADIUS; i <= RADIUS; i++) {
				// Seeds the running sums with the window around x = 0, repeating the edge pixel
				// for positions off the row.
				int p = in[row + clamp(i, width)];
				// >>> keeps alpha unsigned, so an alpha of 0xFF adds 255 rather than -1.
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int x = 0; x < width; x++) {
				out[x * height + y] = (a / window) << 24 | (r / window) << 16
						| (g / window) << 8 | (b / window);
				// Slides the window by one: the pixel at x+R+1 enters and the one at x-R leaves.
				// For example, going from x 0 to x 1 adds pixel 11 and removes pixel -10, which is
				// clamped to 0.
				int p1 = in[row + clamp(x + RADIUS + 1, width)];
				int p0 = in[row + clamp(x - RADIUS, width)];
				a += (p1 >>> 24) - (p0 >>> 24);
				r += ((p1 >> 16) & 0xff) - ((p0 >> 16) & 0xff);
				g += ((p1 >> 8) & 0xff) - ((p0 >> 8) & 0xff);
				b += (p1 & 0xff) - (p0 & 0xff);
			}
		}
	}

	private static int clamp(int x, int width) {
		return x < 0 ? 0 : (x >= width ? width - 1 : x);
	}
}
