/*
 * Holds the data for a stylist's home view: a stylist profile and the salon the stylist is shown
 * with, where the salon carries a list of picture pairs. Each inner class formats its own fields
 * in toString, and the outer toString nests those results, so both parts must be set before
 * printing.
 */
package com.app.choumei.hairstyle.business.model;

import java.util.List;

public class StylistHomeModel {

	public StylistModel stylist;
	public SalonModel salon;

	@Override
	public String toString() {
		return "StylistHomeModel [stylist=" + stylist.toString() + ", salon=" + salon.toString() + "]";
	}

	public class StylistModel {

		public String name;
		public String img;
		public String job;
		public String grade;
		public String signature;// 签名
		public int likenum;
		public String desc;
		public int appointedNum;
		public String satisfaction;
		public int collected;
		public int commentNum;

		@Override
		public String toString() {
			// The listing ends at collected, so commentNum does not appear in this text.
			return "StylistModel [name=" + name + ", img=" + img + ", job=" + job + ", grade=" + grade + ", signature="
					+ signature + ", likenum=" + likenum + ", desc=" + desc + ", appointedNum=" + appointedNum
					+ ", satisfaction=" + satisfaction + ", collected=" + collected + "]";
		}
	}

	public class SalonModel {

		public String name;
		public String area;
		public String addr;
		public int salonId;
		public double lng;
		public double lati;
		public String dist;
		public List<Imgs> imgs;

		@Override
		public String toString() {
			// imgs.toString() is called directly, so the image list must be non-null; a list
			// prints each Imgs through its own toString.
			return "SalonModel [salonId=" + salonId + ", name=" + name + ", area=" + area + ", addr=" + addr + ", lng="
					+ lng + ", lati=" + lati + ", dist=" + dist + ", imgs=" + imgs.toString() + "]";
		}

	}

	/**
	 * One salon picture, given as a full-size image value and a thumbnail value, both kept as
	 * plain strings.
	 */
	public class Imgs {

		public String thumbimg;
		public String img;

		@Override
		public String toString() {
			return "Imgs [img=" + img + ", thumbimg=" + thumbimg + "]";
		}
	}
}
