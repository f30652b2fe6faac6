/*
 * Decides from a server-reported device status whether the app must lock itself or wipe its data,
 * and reports device details to the server. Status comes from the MDM API, with the last cached
 * JSON under MDMINFO as fallback. checkAndLockOrClean acts on it through the LockDevice and
 * CleanDevice handlers, then updateDeviceStatus caches a reset copy and notifies the server, so a
 * clean already handled is not replayed from the cache. syncDiviceInfo and syncDiviceInfoAnonymous
 * send device fields as string maps, and the remaining methods pass listing, binding and unbinding
 * to the API with the current account.
 */
package com.miveren.qixin.plugin.security.mdm;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.TimeManager;
import com.miveren.qixin.plugin.env.CacheData;
import com.miveren.qixin.plugin.env.permission.RuiXinPermissionCheck;
import com.miveren.qixin.plugin.env.permission.RuiXinPermissionCheckInterface;
import com.miveren.qixin.plugin.mdm.BindApp;
import com.miveren.qixin.plugin.security.mdm.lock.LockDevice;
import com.miveren.qixin.plugin.security.mdm.persistence.SharedPreferenceCache;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.ui.activity.MDMDialogActivity;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.DeviceUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.PhoneUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class MdmManager {

    private static final String TAG = "MDM";
    public static final String MDMINFO = "mdm_info";

    private boolean mIsDeviceLocked = false;

    /**
     * Android ID read once in the constructor and used by status queries unless replaced through
     * setDeviceId.
     */
    private String mDeviceId;

    /**
     * Holds status JSON under the MDMINFO key and can be swapped through setCacheData.
     */
    private CacheData mCacheData;

    private Context mContext;

    private RuiXinPermissionCheckInterface mPermissionCheck;

    private IBindDevice mBindDevice;

    private CleanDevice mCleanDevice;

    private LockDevice mLockDevice;

    /**
     * lockDevice and cleanDevice skip a null handler, but checkAndLockOrClean calls the handlers
     * without that check, so both must be set before it runs.
     */
    public MdmManager(Context context, LockDevice mMDMLockInterface, CleanDevice mMdmClearInterface) {
        this.mContext = context;
        this.mCacheData = new SharedPreferenceCache(context);
        this.mPermissionCheck = new RuiXinPermissionCheck(context);
        this.mDeviceId = DeviceUtils.getAndroidID();
        this.mLockDevice = mMDMLockInterface;
        this.mCleanDevice = mMdmClearInterface;
        mBindDevice = new BindApp(mContext);
    }

    /**
     * 是否已经锁定或者被清除
     *
     * @return
     */
    public boolean isLocked() {
        return mIsDeviceLocked;
    }


    /**
     * Uses the logged-in account's userId and, with no dialog, exits the process when a lock or
     * clean applies.
     */
    public boolean checkAndLockOrClean() {
        return checkAndLockOrClean(false, RuixinInstance.getInstance().getRuixinAccount().userId());
    }


    public boolean checkAndLockOrClean(boolean showDialog) {
        return checkAndLockOrClean(showDialog, RuixinInstance.getInstance().getRuixinAccount().userId());
    }

    public boolean checkAndLockOrClean(String jid) {
        return checkAndLockOrClean(false, jid);
    }

    /**
     * 判断是否需要锁定或者清除。并根据情况停止或者清除应用
     *
     * @return
     */
    public boolean checkAndLockOrClean(boolean showDialog, String jid) {

        LogUtils.i("loginSuccessed-- mdm check and Lock or clean");

        // Becomes true when either a lock or a clean is triggered, and is what the method returns.
        boolean isClean = false;
        // Unlike queryDeviceStatus, a server answer is not cached here as received;
        // updateDeviceStatus caches its reset copy instead.
        DeviceStatus deviceStatus = RestfulApi.getInstance().getmMDMApi().GetDeviceStatus(jid, mDeviceId);

        if (deviceStatus == null) {
            // Falls back to the cached status when the server gives none; if that is also absent,
            // nothing happens and false is returned.
            deviceStatus = new Gson().fromJson(this.mCacheData.getCachedJsonData(MDMINFO), new TypeToken<DeviceStatus>() {

            }.getType());
        }

        if (deviceStatus != null) {
            // Lock states 1 and 2 both trigger a lock; any other lock state does not.
            if (deviceStatus.getLockState() == 2 || deviceStatus.getLockState() == 1) {
                mLockDevice.lock();
                isClean = true;
            }

            if (deviceStatus.getCleanState() == 1) {
                mCleanDevice.cleanDevice();
                isClean = true;
            }

            // Runs after the handlers, so the reset status is cached and synced only once the lock
            // or clean has been started.
            updateDeviceStatus(deviceStatus);

            if (showDialog) {
                if (deviceStatus.getCleanState() == 1 || (deviceStatus.getLockState() == 2 || deviceStatus.getLockState() == 1)) {
                    String mdm_msg = "";
                    // Clean takes precedence for the message; lock state 2 gets the lock text,
                    // while lock state 1 with no clean leaves the message empty.
                    mdm_msg = deviceStatus.getCleanState() == 1 ? mContext.getResources().getString(R.string.mdm_clear_message_string) :
                            (deviceStatus.getLockState() == 2 ? mContext.getResources().getString(R.string.mdm_lock_message_string) : "");

                    mdmAlert(mdm_msg);
                }

            } else {
                //程序已被锁定或者清除时退出
                if (deviceStatus.getCleanState() == 1 || (deviceStatus.getLockState() == 2 || deviceStatus.getLockState() == 1)) {
                    // Without a dialog the process ends at once whenever a lock or clean applied,
                    // so the return below is reached only when neither did.
                    System.exit(0);
                }
            }
        }
        return isClean;
    }

    private void mdmAlert(String message) {

        // NEW_TASK is set so the dialog activity can be started from a context that is not an
        // Activity.
        Intent showIntent = new Intent(mContext, MDMDialogActivity.class);
        showIntent.putExtra("message", message);
        showIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(showIntent);
    }

    public void lockDevice() {
        if (mLockDevice != null) {
            mLockDevice.lock();
        }
    }


    /**
     * Only lock state 1 counts here, whereas checkAndLockOrClean also locks on state 2.
     */
    public boolean needLockApp() {
        // A null status, with no server answer and no cached entry, counts as no lock.
        DeviceStatus status = queryDeviceStatus();
        return status != null && status.getLockState() == 1;
    }

    /**
     * Same fallback as needLockApp; only clean state 1 means a clear is needed.
     */
    public boolean needClearApp() {
        DeviceStatus status = queryDeviceStatus();
        return status != null && status.getCleanState() == 1;
    }

    public DeviceStatus queryDeviceStatus() {
        DeviceStatus deviceStatus;
        try {
            deviceStatus = RestfulApi.getInstance().getmMDMApi()
                    .GetDeviceStatus(RuixinInstance.getInstance().getRuixinAccount().userId(), mDeviceId);
            if (deviceStatus == null) {
                // Turning a null answer into an IOException sends it down the same cache fallback
                // as a network failure.
                throw new IOException("resp fail");
            }
            // Only a non-null server status refreshes the cache, so the cache keeps the last good
            // answer.
            mCacheData.cacheJson(MDMINFO, new Gson().toJson(deviceStatus));
        } catch (IOException e) {
            // The result can still be null when the cache holds no status JSON.
            deviceStatus = new Gson().fromJson(this.mCacheData.getCachedJsonData(MDMINFO), new TypeToken<DeviceStatus>() {
            }.getType());
            LogUtils.e(e);
        }
        return deviceStatus;
    }

    public void cleanDevice() {
        if (mCleanDevice != null) {
            mCleanDevice.cleanDevice();
        }
    }


    /**
     * 1.更新清除状态防止循环清除
     * 2.缓存设备状态
     * 3.如果设备清除或者锁定状态发生变化，本地重置成0，避免重复锁定步骤。服务器端同步设备状态变化。
     *
     * @param deviceStatus
     */
    public void updateDeviceStatus(DeviceStatus deviceStatus) {
        boolean needsync = false;
        // Works on a clone so the reset values go to the cache and the server without changing the
        // clean state of the object the caller holds.
        DeviceStatus localuserStatus = (DeviceStatus) deviceStatus.clone();
        // Example: clean 1 and lock 0 give a copy with clean 0, cached that way with a sync sent,
        // so a later cache fallback does not clean again.
        if (localuserStatus.getCleanState() == 1) {
            localuserStatus.setCleanState(0);
            needsync = true;
        }

        //进入后台状态设置为在锁定界面，避免下次在次锁定该用户
        if (localuserStatus.getLockState() == 1) {
            deviceStatus.setLockState(2);
            needsync = true;
        }

        // Lock state 3 is reset to 0 in the copy and also forces a sync.
        if (localuserStatus.getLockState() == 3) {
            localuserStatus.setLockState(0);
            needsync = true;
        }

        //缓存设备状态
        mCacheData.cacheJson(MDMINFO, new Gson().toJson(localuserStatus));
        if (needsync) {
            // Only the three session ids from the copy are sent, not the states themselves.
            RestfulApi.getInstance().getmMDMApi().UpdateDeviceStatus(localuserStatus.getLockSessionId(), localuserStatus.getCleanSessionId(), localuserStatus.getBindSessionId());
        }
    }

    /**
     * 同步设备信息
     *
     * @param filter 推送ID
     */
    public void syncDiviceInfo(String filter) {
        String jid = RuixinInstance.getInstance().getRuixinAccount().userId();

        // Every value is a string; keys marked in the comments are the ones the endpoint requires.
        Map<String, String> deviceInfoMap = new HashMap<String, String>();
        deviceInfoMap.put("jid", jid);                       //jid            *修改个人信息 接口需要
        deviceInfoMap.put("device_sn", DeviceUtils.getAndroidID());   //device_sn      *设备唯一ID 接口需要
        deviceInfoMap.put("device_push", filter);            //device_push    *推送ID 接口需要
        deviceInfoMap.put("device_name", DeviceUtils.getDeviceResource());       //device_name    *设备名称 接口需要
        deviceInfoMap.put("app_version", AppUtils.getAppVersionName());
        deviceInfoMap.put("device_type", DeviceUtils.getDeviceResource());       //Android, IOS     设备类型
        deviceInfoMap.put("device_brand", PhoneUtils.getBrand());    //设备品牌 小米 华为
        deviceInfoMap.put("device_model", PhoneUtils.getMODEL());     //设备型号
        deviceInfoMap.put("device_os", PhoneUtils.getReleaseOsVersion());     //设备OS版本
        // Login time is taken in seconds from TimeManager.
        deviceInfoMap.put("last_login_time", String.valueOf(TimeManager.getInstance().getCurrentTimeSeconds()));   //最后登录时间
        deviceInfoMap.put("is_root", DeviceUtils.isDeviceRooted() ? "1" : "0");
        String operator;
        // The SIM operator name is matched by substring in a fixed order and the first match wins:
        // codes 2, 1 and 3 for three known operator names, 4 for any other or an empty name.
        String sim = PhoneUtils.getSimOperatorName();
        if (!TextUtils.isEmpty(sim)) {
            if (sim.contains("联通")) {
                operator = "2";
            } else if (sim.contains("移动")) {
                operator = "1";
            } else if (sim.contains("电信")) {
                operator = "3";
            } else {
                operator = "4";
            }
        } else {
            operator = "4";
        }

        deviceInfoMap.put("operator", operator);       //运营商 联通，电信，移动

        // App name is read from the label resource of the application info.
        String app_name = RuixinApp.getContext().getResources().getString(RuixinApp.getContext().getApplicationInfo().labelRes);
        deviceInfoMap.put("app_name", app_name);
        deviceInfoMap.put("app_channel", RuixinApp.getContext().getString(R.string.version_channel));
        // Concatenating with an empty string turns the numeric version code into text.
        deviceInfoMap.put("version_in", "" + PhoneUtils.getVersionCode(RuixinApp.getContext().getPackageName(), RuixinApp.getContext()));
        deviceInfoMap.put("version_out", PhoneUtils.getVersionName(RuixinApp.getContext().getPackageName(), RuixinApp.getContext()));

        try {
            // setLastSyncUser runs only when SyncDeviceInfo returns without an IOException or
            // ServiceErrorException, so a failed sync leaves the stored user unchanged; both
            // errors are only logged.
            RestfulApi.getInstance().getmMDMApi().SyncDeviceInfo(deviceInfoMap);
            //更新本地缓存的同步用户
            setLastSyncUser(jid);
        } catch (IOException e) {
            LogUtils.e(e.getMessage(), e);
        } catch (ServiceErrorException e) {
            LogUtils.e(e.getMessage(), e);
        }

    }

    /**
     * Sends a device-level subset with an empty push id and no account, login time, operator or
     * app build fields; failures are only logged.
     */
    public void syncDiviceInfoAnonymous() {
        Map<String, String> deviceInfoMap = new HashMap<>();
        deviceInfoMap.put("device_sn", DeviceUtils.getAndroidID());   //device_sn      *设备唯一ID 接口需要
        deviceInfoMap.put("device_push", "");            //device_push    *推送ID 接口需要
        deviceInfoMap.put("device_name", DeviceUtils.getDeviceResource());       //device_name    *设备名称 接口需要
        deviceInfoMap.put("app_version", AppUtils.getAppVersionName());
        deviceInfoMap.put("device_type", DeviceUtils.getDeviceResource());       //Android, IOS     设备类型
        deviceInfoMap.put("device_brand", PhoneUtils.getBrand());    //设备品牌 小米 华为
        deviceInfoMap.put("device_model", PhoneUtils.getMODEL());     //设备型号
        deviceInfoMap.put("device_os", PhoneUtils.getReleaseOsVersion());     //设备OS版本
        deviceInfoMap.put("is_root", DeviceUtils.isDeviceRooted() ? "1" : "0");

        try {
            RestfulApi.getInstance().getmMDMApi().SyncDeviceInfoAnonymous(deviceInfoMap);
        } catch (IOException e) {
            LogUtils.e(e.getMessage(), e);
        } catch (ServiceErrorException e) {
            LogUtils.e(e.getMessage(), e);
        }

    }

    public CacheData getCacheData() {
        return mCacheData;
    }

    public void setCacheData(CacheData cache) {
        this.mCacheData = cache;
    }

    public RuiXinPermissionCheckInterface getPermissionCheck() {
        return mPermissionCheck;
    }

    public void setPermissionCheck(RuiXinPermissionCheckInterface mPermissionCheck) {
        this.mPermissionCheck = mPermissionCheck;
    }

    /**
     * Changes the id used by later status queries; syncDiviceInfo, syncDiviceInfoAnonymous and
     * getDeviceList still read the Android ID directly.
     */
    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public void setCleanDevice(CleanDevice cleanDevice) {
        this.mCleanDevice = cleanDevice;
    }

    public void setLockDevice(LockDevice lockDevice) {
        this.mLockDevice = lockDevice;
    }

    public CleanDevice getCleanDevice() {
        return this.mCleanDevice;
    }

    public LockDevice getLockDevice() {
        return this.mLockDevice;
    }

    public String getDeviceId() {
        return this.mDeviceId;
    }

    private String getLastSyncUser() {
        // The key includes the app version code, so each app version keeps its own last-synced
        // user; an unset key reads as an empty string.
        String key = "uploadDeviceInfo" + AppUtils.getAppVersionCode();
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString(key, "");
    }

    private void setLastSyncUser(String jid) {
        String key = "uploadDeviceInfo" + AppUtils.getAppVersionCode();
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(key, jid).apply();
    }

    /**
     * Each constant carries an operation text that setOperation can change at run time; since enum
     * constants are single shared instances, such a change is seen everywhere.
     */
    public enum MDMOperationType {
        BIND_DEVICE("bindDevice"),
        UNBIND_DEVICE("unbindDevice"),
        CLEAN_DEVICE("cleanDevice"),
        LOCK_DEVICE("lockDevice");

        private MDMOperationType(String text) {
            this.operation = text;
        }

        private String operation;

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

    }


    /**
     * 查询所有设备信息
     *
     * @param callback
     */
    public void getDeviceList(IResultCallback<MDMListBean> callback) {
        // The result is delivered through callback rather than returned.
        String jid = RuixinInstance.getInstance().getRuixinAccount().userId();
        String deviceID = DeviceUtils.getAndroidID();
        RestfulApi.getInstance().getmMDMApi().getDeviceList(jid, deviceID, callback);
    }

    /**
     * 绑定指定设备
     *
     * @param callback
     */
    public void bindDevice(String MDMDeviceId, IResultCallback<RuixinResponse> callback) {
        String userAccount = RuixinInstance.getInstance().getRuixinAccount().userId();
        // The fixed arguments 2, "" and 1 are passed the same way by unBindDevice.
        RestfulApi.getInstance().getmMDMApi().bindDevice(userAccount, MDMDeviceId, 2, "", 1, callback);
    }

    /**
     * 解绑当前设备
     *
     * @param callback
     */
    public void unBindDevice(String MDMDeviceId, IResultCallback<RuixinResponse> callback) {
        String userAccount = RuixinInstance.getInstance().getRuixinAccount().userId();
        RestfulApi.getInstance().getmMDMApi().unBindDevice(userAccount, MDMDeviceId, 2, "", 1, callback);
    }
}
