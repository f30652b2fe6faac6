/*
 * Binds each row of apps that may forward notifications to its icon, title and check box. The
 * check box is registered as a child click view, so the list's child click listener gets its taps,
 * not the row click.
 */
package com.dorsaren.bocloudbohealthy.ui.status.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.gen.NotificationEntity;

/**
 * The apps that may forward notifications to the watch: icon, name and a switch (a child click).
 */
public class NotificationAdapter extends BaseQuickAdapter<NotificationEntity, BaseViewHolder> {

    public NotificationAdapter() {
        super(R.layout.item_notification);
        addChildClickViewIds(R.id.check_enabled);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NotificationEntity item) {
        holder.setImageResource(R.id.iv_icon, item.getIcon()).setText(R.id.tv_name, item.getTitle());
        // The check box is set from the item on every bind, so a reused row never keeps another
        // app's state.
        holder.<AppCompatCheckBox>getView(R.id.check_enabled).setChecked(item.getOpen());
    }
}
