/*
 * Holds a map point: title, address, and latitude and longitude kept as strings, with no parsing
 * or range check here.
 */
package cn.teltenex.doug.bean;

/**
 * 地图上要显示的地点
 */
public class LocationBean {
	private String address;
	private String lat;
	private String lon;
	private String title;

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
