/*
 * Holds one thumbnail's file path, width and height as read from the media store, and is
 * parcelable and serializable like the image bean that carries it.
 */
package com.app.choumei.hairstyle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ThumbBean implements  Parcelable, Serializable{

	private String thumnPath;
	private int thumnWidth;
	private int thumnHeight;

	public String getThumnPath() {
		return thumnPath;
	}

	public void setThumnPath(String thumnPath) {
		this.thumnPath = thumnPath;
	}

	public int getThumnWidth() {
		return thumnWidth;
	}

	public void setThumnWidth(int thumnWidth) {
		this.thumnWidth = thumnWidth;
	}

	public int getThumnHeight() {
		return thumnHeight;
	}

	public void setThumnHeight(int thumnHeight) {
		this.thumnHeight = thumnHeight;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes path, width and height in that order, and createFromParcel reads them in the same
	 * order, so both sides must change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(thumnPath);
		dest.writeInt(thumnWidth);
		dest.writeInt(thumnHeight);
	}

	public static final Creator<ThumbBean> CREATOR = new Creator<ThumbBean>() {
		@Override
		public ThumbBean createFromParcel(Parcel source) {
			// Rebuilds the bean through its setters from the three values written above.
			ThumbBean item = new ThumbBean();
			item.setThumnPath(source.readString());
			item.setThumnWidth(source.readInt());
			item.setThumnHeight(source.readInt());
			return item;
		}

		@Override
		public ThumbBean[] newArray(int size) {
			return new ThumbBean[size];
		}
	};
}
