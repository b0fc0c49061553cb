// Stand-in for the Umeng share SDK's UMWXHandler, which can't be had here: the WeChat platform
// needs no setup in the stand-in.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void addToSocialSDK() {
	}

	public void setToCircle(boolean toCircle) {
	}
}
