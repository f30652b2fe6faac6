/*
 * Shows a scale image per ColorModel picked by its colour index, reusing PointerAdapter's row
 * layout and its pointerIv image view, with a selection mark for the chosen model.
 */
package com.dorsaren.bocloudbohealthy.ui.device.adapter;

import android.widget.ImageView;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.device.model.ColorModel;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;

public class ScaleAdapter extends BaseQuickAdapter<ColorModel, BaseViewHolder> {

    public ScaleAdapter() {
        super(R.layout.item_pointer_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ColorModel item) {
        ImageView scaleIv = (ImageView) helper.getView(R.id.pointerIv);
        // Only indices 0 to 3 have images, e.g. 1 shows dial_customize_scale_2_1; higher or
        // negative indices set nothing, so the view keeps its previous image.
        int colorIndex = item.getColorIndex();
        if (colorIndex == 0) {
            scaleIv.setImageResource(R.mipmap.dial_customize_scale_2_0);
        } else if (colorIndex == 1) {
            scaleIv.setImageResource(R.mipmap.dial_customize_scale_2_1);
        } else if (colorIndex == 2) {
            scaleIv.setImageResource(R.mipmap.dial_customize_scale_2_2);
        } else if (colorIndex == 3) {
            scaleIv.setImageResource(R.mipmap.dial_customize_scale_2_3);
        }
        helper.setVisible(R.id.selectStatus, item.isSelected());
    }
}
