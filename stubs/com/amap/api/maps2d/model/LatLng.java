// Stand-in for the AMap 2D SDK's LatLng: a point given by latitude and longitude.
package com.amap.api.maps2d.model;

public class LatLng {
	private double latitude;
	private double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return latitude + "," + longitude;
	}
}
