// Stand-in for the Umeng share SDK's SHARE_MEDIA, which can't be had here.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE
}
