// Stand-in for the Umeng share SDK's UMImage, which can't be had here: an image given by URL,
// file or resource id.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage implements UMediaObject {

	public final String url;
	public final File file;
	public final int resId;

	public UMImage(Context context, String url) {
		this(url, null, 0);
	}

	public UMImage(Context context, File file) {
		this(null, file, 0);
	}

	public UMImage(Context context, int resId) {
		this(null, null, resId);
	}

	private UMImage(String url, File file, int resId) {
		this.url = url;
		this.file = file;
		this.resId = resId;
	}
}
