package com.baidu.mapapi.utils;

import android.location.Location;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK: metres between two points, by Android's own formula. */
public class DistanceUtil {
    public static double getDistance(LatLng p1, LatLng p2) {
        float[] result = new float[1];
        Location.distanceBetween(p1.latitude, p1.longitude, p2.latitude, p2.longitude, result);
        return result[0];
    }
}
