package com.app.choumei.hairstyle.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture for the big-image pager: the full image and its thumbnail, each with its size, as in
 * the JSON image objects {img, width, height, thumbimg, thumbwidth, thumbheight}.
 */
public class ImageBean implements Parcelable {

	private String img;
	private int width;
	private int height;
	private String thumbimg;
	private int thumbwidth;
	private int thumbheight;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * Width and height have setters but no getters; they are still written to and read from the
	 * parcel.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getThumbimg() {
		return thumbimg;
	}

	public void setThumbimg(String thumbimg) {
		this.thumbimg = thumbimg;
	}

	public void setThumbwidht(int thumbwidth) {
		this.thumbwidth = thumbwidth;
	}

	public void setThumbheight(int thumbheight) {
		this.thumbheight = thumbheight;
	}

	/**
	 * No file descriptors are written, so there are no special contents to report.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * CREATOR reads the fields back in this same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings and ints are written in a fixed order; adding or moving a field needs the same
		// change in createFromParcel, or values land in the wrong fields.
		dest.writeString(img);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeString(thumbimg);
		dest.writeInt(thumbwidth);
		dest.writeInt(thumbheight);
	}

	public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
		@Override
		public ImageBean createFromParcel(Parcel source) {
			// The fields are set directly, in writeToParcel's order.
			ImageBean item = new ImageBean();
			item.img = source.readString();
			item.width = source.readInt();
			item.height = source.readInt();
			item.thumbimg = source.readString();
			item.thumbwidth = source.readInt();
			item.thumbheight = source.readInt();
			return item;
		}

		@Override
		public ImageBean[] newArray(int size) {
			return new ImageBean[size];
		}
	};
}
