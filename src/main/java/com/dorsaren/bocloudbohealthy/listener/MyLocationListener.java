/*
 * Receives Baidu location fixes and copies each accepted fix into a platform Location kept in
 * shared preferences. After storing, it stops the location service when the one-shot flag is set.
 */
package com.dorsaren.bocloudbohealthy.listener;

import android.location.Location;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.LogUtils;
import com.dorsaren.bocloudbohealthy.BoHealthyOptions;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;

public class MyLocationListener extends BDAbstractLocationListener {
    @Override
    public void onReceiveLocation(BDLocation location) {
        int locType = location.getLocType();
        // Only cache, GPS, network and offline results count; any other type is dropped without
        // storing anything or stopping the service.
        if (locType == BDLocation.TypeCacheLocation || locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeOffLineLocation) {
            // Only latitude, longitude, speed and altitude are copied, and the provider name is
            // the fixed string shown.
            Location l = new Location("BoHealthyOptions");
            l.setLatitude(location.getLatitude());
            l.setLongitude(location.getLongitude());
            l.setSpeed(location.getSpeed());
            l.setAltitude(location.getAltitude());
            SharedPreferencesUtil.getInstance().setLocation(l);
            if (SharedPreferencesUtil.getInstance().getLocationOnce()) {
                LogUtils.i("==stop Location==");
                BoHealthyOptions.getInstance().stopLocation();
            }
        }
    }


}
