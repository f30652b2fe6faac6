/*
 * Builds a watch face editor from three horizontal choice lists and four data-field toggles. Each
 * list goes through bindChoices, which applies its first item at once and later the tapped one to
 * the preview: a background colour, a pointer image or a scale image. A data field counts as shown
 * while its alpha is 1 and as hidden at 0.3. On save, drawFace renders the preview's parent view
 * into a PNG with hidden fields made invisible, and the bytes go to BoHSdkManager.sendDial.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.device.adapter.ColorAdapter;
import com.dorsaren.bocloudbohealthy.ui.device.adapter.PointerAdapter;
import com.dorsaren.bocloudbohealthy.ui.device.adapter.ScaleAdapter;
import com.dorsaren.bocloudbohealthy.ui.device.contracts.BohDeviceContract;
import com.dorsaren.bocloudbohealthy.ui.device.model.ColorModel;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.bocloudbohealthy.view.SquareImageView;
import com.dorsaren.commonsdk.base.BaseRequestActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义表盘: the background colour, the pointer and the scale style, and which of steps, heart
 * rate, calories and distance the face shows. Save draws the face as it stands and streams it to
 * the watch as a watch face.
 */
public class DeviceCustomWatchFaceActivity extends BaseRequestActivity<BohDeviceContract.Presenter> implements BohDeviceContract.View {
    TextView mTvTitle;
    Button mSaveDial;
    SquareImageView mCustomizeDialBg;
    RelativeLayout mControlViewStep, mControlViewHr, mControlViewCa, mControlViewDis;
    ImageView mControlViewStepImage, mControlViewHrImage, mControlViewCaImage, mControlViewDisImage;
    TextView mControlViewStepText, mControlViewHrText, mControlViewCaText, mControlViewDisText;
    ImageView mTimeDigitalView, mTimePointView, mTimeScaleView;

    /**
     * A pointer choice's index picks from this array, so the list built from
     * models(POINTERS.length) can only hold valid indexes.
     */
    private static final int[] POINTERS = {R.mipmap.dial_customize_point_2_0, R.mipmap.dial_customize_point_2_1,
            R.mipmap.dial_customize_point_2_2, R.mipmap.dial_customize_point_2_3, R.mipmap.dial_customize_point_2_4,
            R.mipmap.dial_customize_point_2_5};
    private static final int[] SCALES = {R.mipmap.dial_customize_scale_2_0, R.mipmap.dial_customize_scale_2_1,
            R.mipmap.dial_customize_scale_2_2, R.mipmap.dial_customize_scale_2_3};
    /**
     * Each shape's fill colour is read at start-up and becomes the colour shown in the preview.
     */
    private static final int[] COLORS = {R.drawable.shape_circle_0, R.drawable.shape_circle_1, R.drawable.shape_circle_2,
            R.drawable.shape_circle_3, R.drawable.shape_circle_4, R.drawable.shape_circle_5, R.drawable.shape_circle_6};

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_device_custom_watch_face;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.boh_dial);
        List<ColorModel> colors = new ArrayList<>();
        for (int i = 0; i < COLORS.length; i++) {
            // Each model holds its index, the shape's default fill colour and whether it is
            // selected; only the first starts selected.
            colors.add(new ColorModel(i, ((GradientDrawable) getDrawable(COLORS[i])).getColor().getDefaultColor(), i == 0));
        }
        bindChoices(R.id.colorList, new ColorAdapter(), colors, item -> mCustomizeDialBg.setBackgroundColor(item.getColorInt()));
        // Pointer and scale models carry colour 0, since only their index is used.
        bindChoices(R.id.pointerList, new PointerAdapter(), models(POINTERS.length),
                item -> mTimePointView.setImageResource(POINTERS[item.getColorIndex()]));
        bindChoices(R.id.scaleList, new ScaleAdapter(), models(SCALES.length),
                item -> mTimeScaleView.setImageResource(SCALES[item.getColorIndex()]));
        // A tap on a data field shows or hides it on the face.
        for (View control : new View[]{mControlViewStep, mControlViewHr, mControlViewCa, mControlViewDis}) {
            // Alpha is only ever set to exactly 1 or 0.3, so the exact comparison here and in
            // drawFace is reliable.
            control.setOnClickListener(v -> v.setAlpha(v.getAlpha() == 1f ? 0.3f : 1f));
        }
        // The face is drawn at the moment of the tap, with every current choice and toggle.
        mSaveDial.setOnClickListener(v -> BoHSdkManager.getInstance().sendDial(drawFace()));
    }

    private static List<ColorModel> models(int count) {
        List<ColorModel> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new ColorModel(i, 0, i == 0));
        }
        return list;
    }

    /**
     * The list must not be empty, since its first item is applied straight away so the preview
     * matches the initial selection.
     */
    private void bindChoices(int listId, BaseQuickAdapter<ColorModel, ?> adapter, List<ColorModel> items, Choice choice) {
        RecyclerView list = findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        adapter.setList(items);
        choice.chosen(items.get(0));
        // A tap marks only the tapped item selected, redraws the whole list so the old highlight
        // clears, then applies the choice.
        adapter.setOnItemClickListener((a, view, position) -> {
            for (ColorModel item : items) {
                item.setSelected(item == items.get(position));
            }
            adapter.notifyDataSetChanged();
            choice.chosen(items.get(position));
        });
    }

    /** The face as shown, without the data fields switched off, as a PNG. */
    private byte[] drawFace() {
        // The parent holds the background, the time views and the data fields, so drawing it takes
        // in the whole face.
        View face = (View) mCustomizeDialBg.getParent();
        for (View control : new View[]{mControlViewStep, mControlViewHr, mControlViewCa, mControlViewDis}) {
            // INVISIBLE rather than GONE keeps the layout, so the remaining fields keep their
            // places in the picture.
            control.setVisibility(control.getAlpha() == 1f ? View.VISIBLE : View.INVISIBLE);
        }
        // The bitmap is square at the face's width, with a floor of 240: a 200-pixel-wide face
        // gives a 240 by 240 image.
        int size = Math.max(face.getWidth(), 240);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        face.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Dimmed fields are made visible again so they stay on screen and can be tapped back on.
        for (View control : new View[]{mControlViewStep, mControlViewHr, mControlViewCa, mControlViewDis}) {
            control.setVisibility(View.VISIBLE);
        }
        return out.toByteArray();
    }

    /**
     * Receives the model chosen in one list.
     */
    private interface Choice {
        void chosen(ColorModel item);
    }
}
