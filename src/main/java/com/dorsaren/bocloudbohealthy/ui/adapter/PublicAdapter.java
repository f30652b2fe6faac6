/*
 * Renders PublicEntity rows in two layouts chosen by item type, showing an icon, a title, and
 * either a note text or nothing for switch rows. When a row has no icon, the title's start margin
 * is set to 20dp. Otherwise the margin is restored from the original value cached on the view's
 * tag, so recycled holders do not keep the wrong indent.
 */
package com.dorsaren.bocloudbohealthy.ui.adapter;

import android.view.ViewGroup;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.entities.PublicEntity;
import com.dorsaren.commonsdk.utils.DisplayUtil;
import com.chadrecycleview.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;

public class PublicAdapter extends BaseMultiItemQuickAdapter<PublicEntity, BaseViewHolder> {

    public PublicAdapter() {
        addItemType(0, R.layout.device_item_public);
        addItemType(1, R.layout.device_item_public_decoration);
    }

    @Override
    protected void convert(BaseViewHolder holder, PublicEntity item) {
        // An isSwitch of 1 hides tv_right and 0 shows the notes; any other value leaves tv_right
        // visible but empty. An icon id of 0 hides the image view.
        holder.setImageResource(R.id.iv, item.getIcon())
                .setText(R.id.tv_left, item.getTitle())
                .setGone(R.id.iv, item.getIcon() == 0)
                .setGone(R.id.tv_right, item.getIsSwitch() == 1)
                .setText(R.id.tv_right, item.getIsSwitch() == 0 ? item.getNotes() : "");
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.getView(R.id.tv_left).getLayoutParams();
        // On the first bind of each view, the untouched start margin is saved as a tag keyed by
        // tv_left, so later binds can restore it after the 20dp case has changed it.
        if (holder.getView(R.id.tv_left).getTag(R.id.tv_left) == null) {
            holder.getView(R.id.tv_left).setTag(R.id.tv_left, lp.getMarginStart());
        }
        if (item.getIcon() == 0){
            // DisplayUtil converts the 20 dp into pixels.
            lp.setMarginStart(DisplayUtil.dip2px(20));
        } else {
            lp.setMarginStart((Integer) holder.getView(R.id.tv_left).getTag(R.id.tv_left));
        }
        // The params are set back on the view so the changed margin takes effect in layout.
        holder.getView(R.id.tv_left).setLayoutParams(lp);
    }

}
