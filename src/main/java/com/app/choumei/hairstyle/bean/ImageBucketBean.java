/*
 * Holds one local image's path, size, selection flag and attached thumbnail. It can be passed
 * between components either as a Parcelable or through Java serialization.
 */
package com.app.choumei.hairstyle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 图片分组列表中的每个列表项
 */
public class ImageBucketBean implements  Parcelable, Serializable{

	/**
	 * Selection flag, false until setIsChoose is called.
	 */
	private boolean isChoose;
	private String imagePath; // 图片路径
	private int imageWidth; // 宽
	private int imageHeight; // 高
	/**
	 * Null when the album query found no thumbnail row for this image.
	 */
	private ThumbBean thumbBean;


	public boolean getIsChoose() {
		return isChoose;
	}
	public void setIsChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public ThumbBean getThumbBean() {
		return thumbBean;
	}

	public void setThumbBean(ThumbBean thumbBean) {
		this.thumbBean = thumbBean;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Fields are written as path, width, height, thumbnail, flag; createFromParcel reads them in
	 * the same order, so changing one side without the other makes it read the wrong values.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imagePath);
		dest.writeInt(imageWidth);
		dest.writeInt(imageHeight);
		// writeParcelable also records the class, which is why the reader passes ThumbBean's class
		// loader; a null thumbnail is read back as null.
		dest.writeParcelable(thumbBean,flags);
		// The boolean goes out as byte 1 or 0 and is read back as "not zero".
		dest.writeByte((byte) (isChoose ? 1 : 0));
	}

	public static final Creator<ImageBucketBean> CREATOR = new Creator<ImageBucketBean>() {
		@Override
		public ImageBucketBean createFromParcel(Parcel source) {
			ImageBucketBean item = new ImageBucketBean();
			item.imagePath = source.readString();
			item.imageWidth = source.readInt();
			item.imageHeight = source.readInt();
			item.thumbBean = source.readParcelable(ThumbBean.class.getClassLoader());
			item.isChoose = source.readByte() != 0;
			return item;
		}

		@Override
		public ImageBucketBean[] newArray(int size) {
			return new ImageBucketBean[size];
		}
	};


}
