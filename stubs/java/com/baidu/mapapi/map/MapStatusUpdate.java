// Stand-in for the Baidu map SDK (not served): the area the map is to show, with padding in
// pixels.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final LatLngBounds bounds;
    final int[] padding;

    MapStatusUpdate(LatLngBounds bounds, int... padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
