package com.app.choumei.hairstyle.bean;

/**
 * One activity of the gift bag: its banner and link, what is shared, and its index (the server's
 * editTime), used as its id and for sorting.
 */
public class ActivityGiftBean {

	/**
	 * The banner picture and the link it opens; the other four fields describe only what is
	 * shared.
	 */
	private String img;
	private String url;
	private String shareImage;
	private String shareUrl;
	private String name;
	private String content;
	private String thumb;
	/**
	 * Used as the id, so two activities with the same editTime cannot be told apart.
	 */
	private String index;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShareImage() {
		return shareImage;
	}

	public void setShareImage(String shareImage) {
		this.shareImage = shareImage;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}
}
