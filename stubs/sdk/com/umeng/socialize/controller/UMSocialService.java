// Stand-in for the Umeng share SDK's UMSocialService, which can't be had here. postShare records
// what was shared, calls onStart, then reports success (200) later on the main looper.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

	/** Record of the last share, not in the SDK: where it went and what was sent. */
	public static SHARE_MEDIA lastPlatform;
	public static UMediaObject lastMedia;

	private UMediaObject media;

	public void setShareMedia(UMediaObject media) {
		this.media = media;
	}

	public void postShare(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.SnsPostListener listener) {
		lastPlatform = platform;
		lastMedia = media;
		if (listener == null) {
			return;
		}
		listener.onStart();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, 200, null);
			}
		});
	}
}
