/*
 * Gives fragments the same status-bar styling, permission forwarding and request cancellation that
 * BaseActivity gives activities. onCreate recolors the host activity's window, onCreateView
 * creates the permission helper, and onPause cancels the requests under the tag from getHTTPTag.
 */
package com.miveren.qixin.ui.base;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.listener.PermissionsCallBack;
import com.miveren.qixin.utils.PermissionManage;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.global.AppConfig;

/**
 * 基类Fragment, 实现相关功能接口
 */

public class BaseFragment extends Fragment implements PermissionsCallBack {

    /**
     * Created in onCreateView; permissionGranted and permissionDenied use it, so it has to exist
     * before any permission result is delivered.
     */
    public PermissionManage permissionManage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Changes the host activity's window, from Lollipop on. The party environment uses gray or
        // primary depending on the gray theme, and any other environment always uses
        // status_bar_gray.
        if (Build.VERSION.SDK_INT> Build.VERSION_CODES.KITKAT) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (AppConfig.APP_EVIROMENT_PARTY){
                if(PBConstant.getGrayTheme()){
                    window.setStatusBarColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryGray));
                }else{
                    window.setStatusBarColor(ContextCompat.getColor(getActivity(),R.color.colorPrimary));
                }
            }else{
                window.setStatusBarColor(ContextCompat.getColor(getActivity(),R.color.status_bar_gray));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        permissionManage = new PermissionManage(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        // Requests are cancelled before super.onPause runs; when the default null tag is returned,
        // nothing is cancelled.
        if (getHTTPTag() != null) {
            RuixinInstance.getInstance().cancelRequest(getHTTPTag());
        }

        super.onPause();
    }

    @Override
    public void permissionGranted(int requestCode) {
        // 同意成功
        permissionManage.requestSuccess();
    }

    @Override
    public void permissionDenied(int requestCode) {
        // 同意失败
        permissionManage.requestFailed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides the outcome; a null or empty array, as after a cancelled
        // request, counts as denied.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGranted(requestCode);
        } else {
            permissionDenied(requestCode);
        }
    }

    /**
     * 获取HTTP请求的TAG
     *
     * @return
     */
    protected String getHTTPTag() {
        // Override to return the tag used for this fragment's requests, so that onPause can cancel
        // them.
        return null;
    }
}
