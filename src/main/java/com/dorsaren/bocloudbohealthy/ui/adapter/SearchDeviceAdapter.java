/*
 * Lists BLE devices found by a scan, showing each one's name and address and drawing signal
 * strength through the image level of iv_rssi. addDevice appends a device only if an equal one is
 * not already in the list.
 */
package com.dorsaren.bocloudbohealthy.ui.adapter;

import android.widget.ImageView;

import com.dorsaren.baseble.scanner.BleDevice;
import com.dorsaren.bocloudbohealthy.R;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;

public class SearchDeviceAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {

    public SearchDeviceAdapter(){
        super(R.layout.item_device);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, BleDevice item) {
        int rssi = item.getMRssi();
        viewHolder.setText(R.id.tv_name,item.getMBluetoothDevice().getName())
                .setText(R.id.tv_address,item.getMBluetoothDevice().getAddress());
        ImageView ivRssi = viewHolder.getView(R.id.iv_rssi);
        // RSSI is a negative dBm value, so it is negated into a non-negative level; for example,
        // -60 dBm becomes level 60, which the drawable in iv_rssi uses to choose what it shows.
        ivRssi.setImageLevel(-rssi);
    }

    public void addDevice(BleDevice device){
        // contains compares with BleDevice's equals, so a device seen again in the scan is skipped
        // rather than added as a second row.
        if (getData().contains(device)){
            return;
        }
        addData(device);
    }
}
