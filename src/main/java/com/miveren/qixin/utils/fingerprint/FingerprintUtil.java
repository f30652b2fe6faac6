/*
 * Decides whether fingerprint login can be offered to the current account through early-return
 * checks: the permission, then the hardware, then a secure lock screen, then at least one enrolled
 * fingerprint, then a per-account preference switch. The first check that fails returns false.
 */
package com.miveren.qixin.utils.fingerprint;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;

import com.miveren.qixin.RuixinApp;

/**
 * @description: 指纹认证相关工具类
 */
public class FingerprintUtil {
    /**
     * 判断指纹认证功能是否开启
     *
     * @param context            上下文
     * @param fingerprintManager 指纹管理器
     * @param keyguardManager    KeyguardManager
     * @return 指纹认证是否已开启
     */
    public static boolean isFinger(Context context, FingerprintManager fingerprintManager, KeyguardManager keyguardManager) {
        //判断是否有权限使用指纹
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        //判断硬件是否支持指纹识别
        if (fingerprintManager != null && !fingerprintManager.isHardwareDetected()) {
            // When fingerprintManager is null, this check and the enrollment check are both
            // skipped. In that case only the permission, lock-screen and preference checks decide
            // the result.
            return false;
        }

        //判断 是否开启锁屏密码
        if (!keyguardManager.isKeyguardSecure()) {
            return false;
        }
        //判断是否至少录入一个指纹
        if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints()) {
            return false;
        }
        //查询指纹登录功能是否开启
        String isOpen = PreferenceManager.getDefaultSharedPreferences(context).getString(RuixinApp.getInstance().getAccountName(), "");
        // The switch is keyed by the account name, so each account has its own. A missing entry
        // reads as empty and gives false; only "open" gives true.
        return !isOpen.isEmpty() && isOpen.equals("open");
    }
}
