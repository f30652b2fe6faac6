package com.dorsaren.bocloudbohealthy;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorsaren.bocloudbohealthy.listener.MyLocationListener;

/**
 * The health-watch module's hold on the Application, beside
 * {@link com.dorsaren.commonsdk.BoCommonOptions}: the Application calls init once. It also runs
 * the phone's own location lookup, whose fixes {@link MyLocationListener} keeps.
 */
public class BoHealthyOptions {
    private static BoHealthyOptions sInstance;
    private Application mApplication;
    private LocationClient mLocationClient;

    public static synchronized BoHealthyOptions getInstance() {
        if (sInstance == null) {
            sInstance = new BoHealthyOptions();
        }
        return sInstance;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    /** Starts looking up where the phone is; each fix is kept in the preferences. */
    public void startLocation() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mApplication);
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(new MyLocationListener());
        }
        mLocationClient.start();
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }
}
