/*
 * Holds one booking's details as three parts: the appointment, the salon and the stylist. Each
 * part is a non-static inner class whose toString builds a bracketed list of its fields, and the
 * outer toString nests those lists.
 */
package com.app.choumei.hairstyle.business.model;

public class BookingDetailModel {

	public AppointmentModel appointment;
	public SalonModel salon;
	public StylistModel stylist;

	@Override
	public String toString() {
		// Calls toString on each part directly, so the stylist, salon and appointment must all be
		// set or this throws NullPointerException.
		return "BookingDetailModel [stylist=" + stylist.toString() + ", salon=" + salon.toString() + ", appointment="
				+ appointment.toString() + "]";
	}

	public class AppointmentModel {

		public String date;
		public String serviceItem;
		public int appointmentId;

		@Override
		public String toString() {
			return "AppointmentModel [data=" + date + ", serviceItem=" + serviceItem + ", id=" + appointmentId + "]";
		}
	}

	public class SalonModel {
		public String addr;
		public String area;
		public String distance;
		public int salonId;
		public String name;
		public String tel;
		public double lati;
		public double lng;

		@Override
		public String toString() {
			return "SalonModel [salonId=" + salonId + ", name=" + name + ", addr=" + addr + ", area=" + area
					+ ", lati=" + lati + ", lng=" + lng + ", distance=" + distance + ", tel=" + tel + "]";
		}
	}

	public class StylistModel {

		public String grade;
		public int id;
		public String name;
		public String img;
		public String phone;

		@Override
		public String toString() {
			return "StylistModel [id=" + id + ", name=" + name + ", grade=" + grade + "]";
		}
	}

}
