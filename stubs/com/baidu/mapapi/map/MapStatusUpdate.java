// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map to a new status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	MapStatus status;

	MapStatusUpdate(MapStatus status) {
		this.status = status;
	}
}
