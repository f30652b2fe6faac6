/*
 * Renders the user's MDM devices with BaseQuickAdapter: icon by platform, name, model, owner, last
 * login time and a bind/unbind button. The button's visibility, background, text and color all
 * follow the device's bind_state, and taps are passed with the device to an optional
 * MDMEventListener.
 */
package com.miveren.qixin.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miveren.qixin.R;
import com.miveren.qixin.plugin.security.mdm.MDMDeviceBean;

import java.util.List;

public class MDMListAdapter extends BaseQuickAdapter<MDMDeviceBean, BaseViewHolder> {

    private MDMEventListener mListner;

    public MDMListAdapter(List<MDMDeviceBean> data) {
        super(R.layout.item_mdm_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MDMDeviceBean item) {
        // bind_state 3 hides the button, 1 shows it styled as unbind, and any other value shows it
        // styled as bind.
        int bind_state = item.getBind_state();
        // A device_type of "ios" in any case picks the iOS icon; every other type gets the Android
        // icon. BaseQuickAdapter's setGone shows the view when its flag is true, so the
        // current-device mark appears only when is_current is 1.
        helper.setImageResource(R.id.device_icon, item.getDevice_type().equalsIgnoreCase("ios") ? R.drawable.device_ios : R.drawable.device_android)
                .setText(R.id.device_name, item.getDevice_name())
                .setGone(R.id.is_current_device, item.getIs_current() == 1)
                .setText(R.id.device_type_tv, item.getDevice_model())
                .setText(R.id.device_belong_tv, item.getDevice_belong())
                .setText(R.id.last_time_tv, item.getLastlogintime())
                .setGone(R.id.bind_device_info_btn, bind_state != 3)
                .setBackgroundRes(R.id.bind_device_info_btn, bind_state == 1 ? R.drawable.shape_device_unbind_bg : R.drawable.shape_device_bind_bg)
                .setText(R.id.bind_device_info_btn, bind_state == 1 ? R.string.device_unbind_string : R.string.device_bind_string)
                .setTextColor(R.id.bind_device_info_btn, bind_state == 1 ? mContext.getResources().getColor(R.color.device_unbind_color) : mContext.getResources().getColor(R.color.device_bind_color))
                .setOnClickListener(R.id.bind_device_info_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, taps on the button do nothing.
                        if (mListner != null) {
                            mListner.viewOnClick(item, v);
                        }
                    }
                });

    }

    public interface MDMEventListener {
        void viewOnClick(MDMDeviceBean item, View v);
    }

    public void setMDMAdapterListener(final MDMEventListener mListner) {
        this.mListner = mListner;
    }
}
