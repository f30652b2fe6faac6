/*
 * Binds each MainCardEntity to a status_item_card row: its id picks a title string and an icon
 * from two parallel arrays, and its data and label text are shown as given.
 */
package com.dorsaren.bocloudbohealthy.ui.adapter;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.gen.MainCardEntity;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;

public class BoHCardAdapter extends BaseQuickAdapter<MainCardEntity, BaseViewHolder>{
    /**
     * Icons in card id order: index i holds the icon for id i+1, so this array must keep the same
     * length and order as title.
     */
    private int[] icon = new int[]{R.mipmap.icon_hr,R.mipmap.icon_bp,R.mipmap.icon_blood_oxygen,
            R.mipmap.icon_sleep,R.mipmap.icon_pressure,R.mipmap.icon_weight};

    private int[]title = new int[]{R.string.bohealthy_heart_rate,R.string.bohealthy_blood_pressure,R.string.bohealthy_blood_oxygen,
            R.string.bohealthy_sleep,R.string.bohealthy_pressure,R.string.bohealthy_weight};

    public BoHCardAdapter() {
        super(R.layout.status_item_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainCardEntity item) {
            // The id is turned into text, parsed back to an int and lowered by one, so id 1 picks
            // heart rate and id 6 picks weight; an id outside 1 to 6 throws
            // ArrayIndexOutOfBoundsException.
            helper.setText(R.id.tv_title, title[Integer.parseInt(String.valueOf(item.getId()))-1])
                    .setImageResource(R.id.iv_icon, icon[Integer.parseInt(String.valueOf(item.getId()))-1])
                    .setText(R.id.tv_data, item.getData())
                    .setText(R.id.tv_label,item.getLabel());
    }

}
