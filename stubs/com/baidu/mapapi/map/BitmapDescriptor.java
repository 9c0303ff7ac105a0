// Stand-in for the Baidu map SDK's BitmapDescriptor: the picture of a marker, by its drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
