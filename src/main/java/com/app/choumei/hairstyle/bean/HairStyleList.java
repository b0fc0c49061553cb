package com.app.choumei.hairstyle.bean;

import java.util.List;

/**
 * One hair-style record: its photos, comment and date, and whether it has reached the server. The
 * fields follow the JSON {images:[{image:{url,width,height},thumb:{url}}],comment,createTime}.
 */
public class HairStyleList {

	/**
	 * Each entry pairs a full image, with its size, and a thumbnail, in the order of the JSON
	 * array.
	 */
	private List<ImagesEntity> images;
	private String comment;
	private String createTime;
	/**
	 * false while the record waits to be uploaded (the list then offers to resend it)
	 */
	private boolean isUpload;

	public List<ImagesEntity> getImages() {
		return images;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * "yyyy-MM-dd"
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * A record built without this field reads as false, so it counts as waiting to be uploaded.
	 */
	public boolean getIsUpload() {
		return isUpload;
	}

	public static class ImagesEntity {

		private ImageEntity image;
		private ThumbEntity thumb;

		public ImageEntity getImage() {
			return image;
		}

		public ThumbEntity getThumb() {
			return thumb;
		}

		public static class ImageEntity {

			private String url;
			private int width;
			private int height;

			public String getUrl() {
				return url;
			}

			public int getWidth() {
				return width;
			}

			public int getHeight() {
				return height;
			}
		}

		public static class ThumbEntity {

			private String url;

			public String getUrl() {
				return url;
			}
		}
	}
}
