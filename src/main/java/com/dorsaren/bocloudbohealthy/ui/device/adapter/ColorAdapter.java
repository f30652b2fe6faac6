/*
 * Shows one circular colour swatch per ColorModel, picking a drawable by the model's colour index,
 * and marks the chosen one with a selection indicator.
 */
package com.dorsaren.bocloudbohealthy.ui.device.adapter;

import android.widget.ImageView;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.device.model.ColorModel;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.viewholder.BaseViewHolder;

public class ColorAdapter extends BaseQuickAdapter<ColorModel, BaseViewHolder> {
    public ColorAdapter() {
        super(R.layout.item_color_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ColorModel item) {
        ImageView colorIv = (ImageView) helper.getView(R.id.colorIv);
        // Indices 0 to 6 each map to the matching shape_circle drawable, e.g. index 3 shows
        // shape_circle_3; any other index sets no image, so a recycled view keeps whatever swatch
        // it showed before.
        int colorIndex = item.getColorIndex();
        if (colorIndex == 0) {
            colorIv.setImageResource(R.drawable.shape_circle_0);
        } else if (colorIndex == 1) {
            colorIv.setImageResource(R.drawable.shape_circle_1);
        } else if (colorIndex == 2) {
            colorIv.setImageResource(R.drawable.shape_circle_2);
        } else if (colorIndex == 3) {
            colorIv.setImageResource(R.drawable.shape_circle_3);
        } else if (colorIndex == 4) {
            colorIv.setImageResource(R.drawable.shape_circle_4);
        } else if (colorIndex == 5) {
            colorIv.setImageResource(R.drawable.shape_circle_5);
        } else if (colorIndex == 6) {
            colorIv.setImageResource(R.drawable.shape_circle_6);
        }
        // Visibility follows isSelected on every bind, so the mark moves when the owner changes
        // models and refreshes.
        helper.setVisible(R.id.selectStatus, item.isSelected());
    }
}
