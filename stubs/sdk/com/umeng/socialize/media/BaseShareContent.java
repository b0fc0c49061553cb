// Stand-in for the Umeng share SDK's BaseShareContent, which can't be had here: the text, title,
// image and link of a share.
package com.umeng.socialize.media;

public class BaseShareContent implements UMediaObject {

	public String shareContent;
	public String title;
	public UMImage shareMedia;
	public String targetUrl;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareMedia(UMImage shareMedia) {
		this.shareMedia = shareMedia;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
