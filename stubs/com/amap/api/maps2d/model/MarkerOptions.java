// Stand-in for the AMap 2D SDK's MarkerOptions: a marker's place.
package com.amap.api.maps2d.model;

public class MarkerOptions {
	private LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}
}
