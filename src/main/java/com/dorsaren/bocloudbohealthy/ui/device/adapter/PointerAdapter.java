/*
 * Shows a pointer image per ColorModel, chosen by its colour index, with a selection mark on the
 * chosen one; ScaleAdapter shares the same row layout.
 */
package com.dorsaren.bocloudbohealthy.ui.device.adapter;

import android.widget.ImageView;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.device.model.ColorModel;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;

public class PointerAdapter extends BaseQuickAdapter<ColorModel, BaseViewHolder> {
    public PointerAdapter() {
        super(R.layout.item_pointer_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ColorModel item) {
        ImageView pointerIv = (ImageView) helper.getView(R.id.pointerIv);
        // Indices 0 to 5 map to dial_customize_point_2_0 through _2_5, e.g. 2 shows
        // dial_customize_point_2_2; any other index sets no image, leaving a recycled view with
        // its earlier picture.
        int colorIndex = item.getColorIndex();
        if (colorIndex == 0) {
            pointerIv.setImageResource(R.mipmap.dial_customize_point_2_0);
        } else if (colorIndex == 1) {
            pointerIv.setImageResource(R.mipmap.dial_customize_point_2_1);
        } else if (colorIndex == 2) {
            pointerIv.setImageResource(R.mipmap.dial_customize_point_2_2);
        } else if (colorIndex == 3) {
            pointerIv.setImageResource(R.mipmap.dial_customize_point_2_3);
        } else if (colorIndex == 4) {
            pointerIv.setImageResource(R.mipmap.dial_customize_point_2_4);
        } else if (colorIndex == 5) {
            pointerIv.setImageResource(R.mipmap.dial_customize_point_2_5);
        }
        // Set on every bind so the mark follows the model after a refresh.
        helper.setVisible(R.id.selectStatus, item.isSelected());
    }
}
