/*
 * Renders device setting rows in one of two layouts, chosen by each item's type, 0 or 1. A
 * DeviceEntity's id picks an icon and a title from two parallel 17-entry arrays. The right-hand
 * note text is shown only when the entity's notes flag is 1 and the BleConnector singleton reports
 * a bound device.
 */
package com.dorsaren.bocloudbohealthy.ui.adapter;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.gen.DeviceEntity;
import com.dorsaren.smable3.component.BleConnector;
import com.chadrecycleview.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;

public class DeviceAdapter extends BaseMultiItemQuickAdapter<DeviceEntity, BaseViewHolder> {
    /**
     * Icons ordered by entity id: index i belongs to id i+1 and pairs with the title at the same
     * index in the array below.
     */
    private int[] icon = new int[]{R.mipmap.icon_device_dial, R.mipmap.icon_device_message_plus,
            R.mipmap.icon_device_call, R.mipmap.icon_device_anti_lost, R.mipmap.icon_device_dnd,
            R.mipmap.icon_device_alarm, R.mipmap.icon_device_sedentary, R.mipmap.icon_measure_unit,
            R.mipmap.icon_device_shock, R.mipmap.icon_device_backlight, R.mipmap.icon_device_wrist_scrnne,
            R.mipmap.icon_device_hr, R.mipmap.icon_device_schedule, R.mipmap.icon_device_health_care,
            R.mipmap.icon_device_remote_camera, R.mipmap.icon_device_firmware, R.mipmap.icon_device_addressbook};

    private int[] title = new int[]{R.string.boh_dial, R.string.boh_message_push, R.string.boh_incoming_call,
            R.string.boh_anti_lost, R.string.boh_do_not_disturb, R.string.boh_alarm_clock, R.string.boh_sedentary,
            R.string.boh_measure_unit, R.string.boh_shock, R.string.boh_backlight, R.string.boh_turn_the_wrist_screen,
            R.string.boh_heart_rate_monitoring, R.string.boh_schedule, R.string.boh_health_care,
            R.string.boh_camera, R.string.boh_firmware_upgrade, R.string.boh_sync_contact};

    /**
     * Both item types show the same fields and differ only in layout; the type value comes from
     * each DeviceEntity.
     */
    public DeviceAdapter() {
        addItemType(0, R.layout.device_item_public);
        addItemType(1, R.layout.device_item_public_decoration);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceEntity item) {
        holder.itemView.getContext();
        // Ids run from 1 to 17, so id 1 maps to index 0 (dial) and id 17 to index 16 (contact
        // sync); any other id throws ArrayIndexOutOfBoundsException in the lookups below.
        int index = Integer.parseInt(String.valueOf(item.getId()))-1;
        // tv_right is hidden when notes is 0 or no device is bound. When notes is 1 it shows
        // getNotesStr; otherwise it is set to an empty string, so a recycled holder shows no
        // leftover text.
        holder.setImageResource(R.id.iv, icon[index])
                .setText(R.id.tv_left, title[index])
                .setGone(R.id.tv_right, item.getNotes() == 0)
                .setGone(R.id.tv_right, item.getNotes() == 0 || !BleConnector.INSTANCE.isBound())
                .setText(R.id.tv_right, item.getNotes() == 1 ? item.getNotesStr() : "");
    }
}
