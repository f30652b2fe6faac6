package com.dorsaren.bocloudbohealthy.ui.adapter;

import android.view.ViewGroup;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.entities.PublicEntity;
import com.dorsaren.commonsdk.utils.DisplayUtil;
import com.chadrecycleview.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Rows are fully described by PublicEntity. A view type of 0 or 1 selects the layout, as in
 * DeviceAdapter.
 */
public class PublicAdapter extends BaseMultiItemQuickAdapter<PublicEntity, BaseViewHolder> {

    public PublicAdapter() {
        addItemType(0, R.layout.device_item_public);
        addItemType(1, R.layout.device_item_public_decoration);
    }

    @Override
    protected void convert(BaseViewHolder holder, PublicEntity item) {
        holder.setImageResource(R.id.iv, item.getIcon())
                .setText(R.id.tv_left, item.getTitle())
                .setGone(R.id.iv, item.getIcon() == 0)
                .setGone(R.id.tv_right, item.getIsSwitch() == 1)
                .setText(R.id.tv_right, item.getIsSwitch() == 0 ? item.getNotes() : "");
        // With no icon, the title gets a 20dp start margin so it is not flush with the row edge.
        if (item.getIcon() == 0){
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.getView(R.id.tv_left).getLayoutParams();
            lp.setMarginStart(DisplayUtil.dip2px(20));
            holder.getView(R.id.tv_left).setLayoutParams(lp);
        }
    }

}
