// Stand-in for the Baidu search SDK's GeoCoder (not served; the real one asks Baidu's servers).
// A reverse geocode answers, on the main thread, the district whose centre is nearest to the
// point, out of the districts below, or RESULT_NOT_FOUND when none is within 100 km.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    /** adcode, latitude, longitude of each district centre. */
    private static final double[][] DISTRICTS = {
            {110100, 39.9042, 116.4074},
            {310100, 31.2304, 121.4737},
            {440300, 22.5431, 114.0579},
    };

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        double best = Double.MAX_VALUE;
        for (double[] d : DISTRICTS) {
            double km = distanceKm(option.location.latitude, option.location.longitude, d[1], d[2]);
            if (km < best) {
                best = km;
                result.adcode = (int) d[0];
            }
        }
        if (best > 100) {
            result.adcode = 0;
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        OnGetGeoCoderResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) l.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
