// Stand-in for the AMap 2D SDK's CameraUpdate: a move of the map to a camera position.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public class CameraUpdate {
	CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
