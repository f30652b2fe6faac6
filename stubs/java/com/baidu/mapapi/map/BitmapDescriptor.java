// Stand-in for the Baidu map SDK (not served): a marker image, given by its resource.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
