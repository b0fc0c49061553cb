/*
 * Bitmap helpers for photo files. They decode with sampling that keeps at least a requested size,
 * scale into a box with optional JPEG re-encoding, and lower JPEG quality to meet a size cap. They
 * also read EXIF rotation and rotate a file in place. JPEG bytes pass through in-memory streams
 * via compress and decode, and each intermediate bitmap is recycled once it is replaced.
 */
package com.app.choumei.hairstyle.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding, scaling, rotating and compressing of image files.
 */
public class ImageUtils {

	/**
	 * compressImage 压缩后的上限(KB)
	 */
	private final static int MAX_COMPRESS_KB = 100;

	/**
	 * 按宽度采样解码，宽度不小于 reqWidth；无法解码时返回 null
	 */
	public static Bitmap getImage(String path, int reqWidth) {
		// reqHeight 0 makes the height test always pass, so only the width limits sampling.
		return getImage(path, reqWidth, 0);
	}

	/**
	 * 按宽高采样解码，宽高都不小于所需；无法解码时返回 null
	 */
	public static Bitmap getImage(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// Reads bounds only, no pixels. A file that cannot be decoded leaves the out sizes not
		// positive.
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the sample while the halved size still meets the request. For example, 4000x3000
		// for width 900 takes 2 (2000) and 4 (1000) but not 8 (500), so it decodes at 1000x750.
		// The floor of 1 keeps a width request of 0 or less from doubling without end.
		while (opts.outWidth / (sample * 2) >= Math.max(reqWidth, 1)
				&& opts.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 解码并缩放到不超过 maxWidth x maxHeight(保持比例)；quality 小于 100 时再按该质量做一次 JPEG 压缩
	 */
	public static Bitmap getBigSizeImangeByFilepaht(String path, int maxWidth, int maxHeight,
			int quality) throws IOException {
		Bitmap src = getImage(path, maxWidth, maxHeight);
		if (src == null) {
			throw new IOException("无法解码图片: " + path);
		}
		// Capped at 1 so smaller images are never enlarged. For example, 1000x750 into 800x800
		// gives 0.8 and 800x600.
		float scale = Math.min(1f, Math.min((float) maxWidth / src.getWidth(),
				(float) maxHeight / src.getHeight()));
		Bitmap bitmap = src;
		if (scale < 1f) {
			// Each side is at least 1 px, so a very thin image still gives a valid size.
			bitmap = Bitmap.createScaledBitmap(src, Math.max(1, (int) (src.getWidth() * scale)),
					Math.max(1, (int) (src.getHeight() * scale)), true);
			src.recycle();
		}
		if (quality < 100) {
			// Round trip through JPEG bytes, so the returned bitmap carries the quality loss.
			Bitmap out = decode(compress(bitmap, quality));
			bitmap.recycle();
			bitmap = out;
		}
		return bitmap;
	}

	/**
	 * 转为 JPEG 字节
	 */
	public static byte[] bitMap2Byts(Bitmap bitmap) throws IOException {
		ByteArrayOutputStream out = compress(bitmap, 100);
		// Closing a ByteArrayOutputStream has no effect, and its bytes stay readable.
		out.close();
		return out.toByteArray();
	}

	public static void recycleBmp(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 逐步降低 JPEG 质量直到不超过 100KB(最低 10)，再解码回 Bitmap
	 */
	public static Bitmap compressImage(Bitmap image) {
		int quality = 100;
		ByteArrayOutputStream out = compress(image, quality);
		// The size is in whole KB, so anything under 101 KB passes. Quality steps 100, 90, and so
		// on, and the loop stops at 10 even if the result is still larger.
		while (out.size() / 1024 > MAX_COMPRESS_KB && quality > 10) {
			quality -= 10;
			out = compress(image, quality);
		}
		return decode(out);
	}

	/**
	 * 读取 EXIF 旋转角度：0、90、180 或 270
	 */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				// Flips, transposes and unknown values all count as no rotation.
				return 0;
			}
		} catch (IOException e) {
			// Unreadable EXIF counts as 0.
			return 0;
		}
	}

	/**
	 * 把图片旋转 angle 度后写回原文件(JPEG)，成功返回 true
	 */
	public static boolean rotaingImageView(int angle, String path) {
		Bitmap src = BitmapFactory.decodeFile(path);
		if (src == null) {
			return false;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Filtering smooths the resampled pixels. For 90 or 270 degrees, width and height swap.
		Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
		try {
			// Opening the stream truncates the file, which happens only after decoding has
			// succeeded.
			FileOutputStream out = new FileOutputStream(path);
			try {
				return rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Both bitmaps are released on every path, including failure. recycleBmp skips one
			// that is already recycled.
			recycleBmp(src);
			recycleBmp(rotated);
		}
	}

	private static ByteArrayOutputStream compress(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out;
	}

	private static Bitmap decode(ByteArrayOutputStream out) {
		return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
	}
}
