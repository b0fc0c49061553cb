// Stand-in for the Baidu location SDK's BDLocation, which can't be had here. A new one is a
// "no fix": no address and Double.MIN_VALUE (4.9E-324) for latitude and longitude; the setters
// let a test, or LocationClient from system properties, give a fix.
package com.baidu.location;

public class BDLocation {

	private String city;
	private String district;
	private String addrStr;
	private double latitude = Double.MIN_VALUE;
	private double longitude = Double.MIN_VALUE;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
