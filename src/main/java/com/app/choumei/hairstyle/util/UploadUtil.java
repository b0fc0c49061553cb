/*
 * Static helpers for image uploads. One resolves a content Uri to a File through the media store
 * DATA column. The other re-encodes a Bitmap as JPEG at quality 60 into an in-memory stream, which
 * UploadImageAsyncTask copies into request bodies.
 */
package com.app.choumei.hairstyle.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class UploadUtil {
	private static final String TAG = "SDK_Sample.Util";

	
	
	public static File uri2File(Uri uri, Context context) {
		String[] proj = { MediaStore.Images.Media.DATA };
		File file = null;
		// 获取游标
		Cursor actualimagecursor = context.getContentResolver().query(uri, proj, null, null, null);
		// 获取像库中该字段对应的索引
		int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// 将光标移至开头 ，这个很重要，不小心很容易引起越界
		actualimagecursor.moveToFirst();
		// 最后根据索引值获取图片路径
		String img_path = actualimagecursor.getString(actual_image_column_index);
		// The path comes from the first row only, so a Uri that matches several rows resolves to
		// the first.
		try {
			file = new File(img_path);
		} catch (Exception e) {
			return file;
		}
		actualimagecursor.close();
		return file;
	}

	public static InputStream bitmap2IS(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		InputStream sbs = new ByteArrayInputStream(baos.toByteArray());
		return sbs;
	}
}
